/*
 * The header's alpha follows the slide offset continuously, and its visibility is set each time
 * the panel settles into a state.
 */
package player;

import android.view.View;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import lantevik.voxradio.activity.NSoftsPlayerActivity;

/**
 * The mini player header fades out as the panel opens and is hidden while it is expanded.
 */
public class PlayerPanelSlideListener implements SlidingUpPanelLayout.PanelSlideListener {

    private final NSoftsPlayerActivity activity;

    public PlayerPanelSlideListener(NSoftsPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        // slideOffset runs from 0 collapsed to 1 expanded, so at 0.25 the header is 75% opaque.
        activity.minHeaderLayout.setAlpha(1f - slideOffset);
    }

    @Override
    public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState,
                                    SlidingUpPanelLayout.PanelState newState) {
        // INVISIBLE keeps the header's layout space; every other state, collapsed included, shows
        // it again.
        activity.minHeaderLayout.setVisibility(newState == SlidingUpPanelLayout.PanelState.EXPANDED
                ? View.INVISIBLE : View.VISIBLE);
    }
}
