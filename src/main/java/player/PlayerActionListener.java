package player;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.shoutcast.widgets.radio.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import lantevik.voxradio.activity.NSoftsPlayerActivity;

/**
 * Clicks of the player shell: 0 the toolbar's navigation icon opens the drawer; 1 and 2 open the
 * player panel; 3 a tap on the loading view says the station is loading.
 */
public class PlayerActionListener implements View.OnClickListener {

    private final NSoftsPlayerActivity activity;
    private final int mode;

    public PlayerActionListener(NSoftsPlayerActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0 -> activity.drawerLayout.openDrawer(Gravity.START);
            case 1, 2 -> activity.slidingPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            default -> Toast.makeText(activity, R.string.loading, Toast.LENGTH_SHORT).show();
        }
    }
}
