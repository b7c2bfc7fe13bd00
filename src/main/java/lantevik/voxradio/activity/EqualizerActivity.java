/*
 * Builds the equalizer screen in code, one label and one bar per band, and saves each band's gain
 * as its bar changes. Bars and preferences share one key per band, "band_0" up to "band_4", so a
 * gain saved here is the one shown next time.
 */
package lantevik.voxradio.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * The equalizer: five bands, each a bar from -15 to +15 dB, kept in the "equalizer" preferences
 * as the user moves it (the stand-in player plays no sound, so nothing else applies them).
 */
public class EqualizerActivity extends Activity {

    private static final String[] BANDS = {"60 Hz", "230 Hz", "910 Hz", "3.6 kHz", "14 kHz"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Equalizer");
        SharedPreferences prefs = getSharedPreferences("equalizer", MODE_PRIVATE);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 32, 32, 32);
        for (int i = 0; i < BANDS.length; i++) {
            TextView label = new TextView(this);
            String key = "band_" + i, name = BANDS[i];
            SeekBar bar = new SeekBar(this);
            // Thirty steps cover the range: progress 0 is -15 dB, 15 is 0 dB and 30 is +15 dB.
            bar.setMax(30);
            bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    label.setText(name + ": " + (progress - 15) + " dB");
                    // apply writes in the background, so every step of a drag is stored without
                    // blocking the screen.
                    prefs.edit().putInt(key, progress - 15).apply();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            // Setting the saved value fires onProgressChanged when it differs from the starting
            // progress of 0, rewriting the same gain; a band never saved starts at 15, that is 0
            // dB, and the label is set just after for the case where no callback fires.
            bar.setProgress(prefs.getInt(key, 0) + 15);
            label.setText(name + ": " + prefs.getInt(key, 0) + " dB");
            layout.addView(label);
            layout.addView(bar);
        }
        setContentView(layout);
    }
}
