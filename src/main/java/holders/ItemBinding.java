package holders;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.shoutcast.widgets.radio.R;

import adapters.HomeAdapter;
import app.dispatch.Dispatcher;
import home.SectionAdapter;
import lantevik.voxradio.activity.RadioByActivity;
import model.Post;
import rewards.RewardedAdHandler;

/**
 * A home section row as Dispatcher reads it (owner = the HomeAdapter, viewHolder = the row's
 * holder); taps on the row's stations play them from that section, and a banner opens its list.
 */
public class ItemBinding implements SectionAdapter.Listener {

    public final Object owner, viewHolder;

    public ItemBinding(Object owner, Object viewHolder) {
        this.owner = owner;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(int position) {
        HomeAdapter home = (HomeAdapter) owner;
        HomeAdapter.Section section = home.categories.get(((RecyclerView.ViewHolder) viewHolder).getAbsoluteAdapterPosition());
        if ("banner".equals(section.id)) {
            Post banner = section.items.get(position);
            home.activity.startActivity(new Intent(home.activity, RadioByActivity.class)
                    .putExtra("type", home.activity.getString(R.string.banner)).putExtra("id", banner.id)
                    .putExtra("name", banner.title));
        } else {
            new Dispatcher(this, 1).playTrack(position);
        }
    }

    /**
     * A premium station plays after a rewarded ad: its reward credits and plays, a failed load
     * shows "Display Failed".
     */
    @Override
    public void onLockedClick(int position) {
        HomeAdapter home = (HomeAdapter) owner;
        RewardedAd.load(home.activity, new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                ad.show(home.activity, new Dispatcher(new RewardedAdHandler(
                        () -> new Dispatcher(ItemBinding.this, 1).onPlayResult(position, true)), 1));
            }

            @Override
            public void onAdFailedToLoad() {
                new Dispatcher(ItemBinding.this, 1).onPlayResult(position, false);
            }
        });
    }
}
