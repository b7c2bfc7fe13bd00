package holders;

import app.dispatch.Dispatcher;
import home.SectionAdapter;

/**
 * A home section row as Dispatcher reads it (owner = the HomeAdapter, viewHolder = the row's
 * holder); taps on the row's stations play them from that section.
 */
public class ItemBinding implements SectionAdapter.Listener {

    public final Object owner, viewHolder;

    public ItemBinding(Object owner, Object viewHolder) {
        this.owner = owner;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(int position) {
        new Dispatcher(this, 1).playTrack(position);
    }

    /**
     * A premium station plays after a rewarded ad; no ad network fills here, so the ad's result
     * is a failure.
     */
    @Override
    public void onLockedClick(int position) {
        new Dispatcher(this, 1).onPlayResult(position, false);
    }
}
