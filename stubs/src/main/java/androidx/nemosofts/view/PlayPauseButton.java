// Stand-in for the nemosofts PlayPauseButton: an image that shows play or pause.
package androidx.nemosofts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PlayPauseButton extends ImageView {
    private boolean play;

    public PlayPauseButton(Context context) {
        this(context, null);
    }

    public PlayPauseButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        change(true);
    }

    // true shows the play symbol (nothing playing), false the pause symbol.
    public void change(boolean isPlay) {
        play = isPlay;
        setImageResource(isPlay ? android.R.drawable.ic_media_play : android.R.drawable.ic_media_pause);
        setContentDescription(isPlay ? "play" : "pause");
    }

    public boolean isPlay() {
        return play;
    }
}
