package player;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import lantevik.voxradio.activity.NSoftsPlayerActivity;

/**
 * Mode 0: a tap on the panel's header expands the panel of the view's activity, or collapses it
 * when it is open.
 */
public class CollapseClickListener implements View.OnClickListener {

    public CollapseClickListener(int mode) {
    }

    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        while (!(context instanceof NSoftsPlayerActivity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        SlidingUpPanelLayout panel = ((NSoftsPlayerActivity) context).slidingPanelLayout;
        panel.setPanelState(panel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED
                ? SlidingUpPanelLayout.PanelState.COLLAPSED : SlidingUpPanelLayout.PanelState.EXPANDED);
    }
}
