/*
 * A seek bar listener for the player activity with two kinds of behaviour. In mode 0 the bar
 * controls volume: each progress change sets the music stream volume and switches the volume-down
 * icon to mute at zero. In any other mode the bar sets the playback position and sends a seek
 * request to PlayerService when the user lets go.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.widget.SeekBar;

import com.shoutcast.widgets.radio.R;

import lantevik.voxradio.activity.NSoftsPlayerActivity;
import lantevik.voxradio.activity.PlayerService;

public final class PlayerSeekBarListener
        implements SeekBar.OnSeekBarChangeListener {

    private final int mode;
    private final NSoftsPlayerActivity activity;

    public PlayerSeekBarListener(NSoftsPlayerActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (mode) {
            case 0 -> {
                // Because of Boolean.TRUE.equals, a null or false enabledFlag makes the change do
                // nothing, and the stream volume stays as it is.
                if (Boolean.TRUE.equals(activity.enabledFlag)) {
                    // The progress is used directly as the stream volume index, and flag 0 shows
                    // no system volume UI.
                    activity.systemAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);

                    // The mute icon is set only while the button is visible and progress is 0; in
                    // every other case the down icon is set.
                    if (activity.volumeDownButton.getVisibility() == View.VISIBLE && progress == 0) {
                        activity.volumeDownButton.setImageResource(R.drawable.ic_volume_mute);
                    } else {
                        activity.volumeDownButton.setImageResource(R.drawable.ic_volume_down);
                    }
                }
            }
            default -> {
                onVolumeChanged(seekBar, progress, fromUser);
            }
        }
    }
    private void onVolumeChanged(SeekBar seekBar, int progress, boolean fromUser) {}

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        switch (mode) {
            case 0 -> {
                onBarTouched(seekBar);
            }
            default -> {
                onBarTouched(seekBar);
            }
        }
    }
    private void onBarTouched(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        switch (mode) {
            case 0 -> {
                onBarReleased(seekBar);
            }
            default -> {
                Context context = activity;
                int seekBarProgress = seekBar.getProgress();
                try {
                    Intent intent = new Intent(context, PlayerService.class);
                    intent.setAction("action.ACTION_SEEKTO");
                    long currentDuration = PlayerService.getInstance().getDuration();
                    // Progress is treated as a share out of 100 of the duration in whole
                    // thousands. For progress 50 and a duration of 200000: 200, then 10000, then
                    // 100, then 100000. Integer division drops remainders, so progress 33 with
                    // 10000 gives 3000.
                    intent.putExtra("seekto", (long) seekBarProgress * (int) (currentDuration / 1000) / 100 * 1000L);
                    context.startService(intent);
                } catch (Exception e) {
                    // Any exception while reading the duration or starting the service is printed,
                    // and no seek is sent.
                    e.printStackTrace();
                }
            }
        }
    }
    private void onBarReleased(SeekBar seekBar) {}
}
