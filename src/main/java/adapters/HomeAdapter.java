/*
 * Backs the home screen's vertical list, where each entry of categories becomes one row holding a
 * title and a horizontal RecyclerView of that section's posts. categories starts empty and this
 * adapter never fills it, so whoever fills it must notify the adapter afterwards. Every bind
 * builds a new inner layout manager and a SectionAdapter whose ItemBinding gets this adapter and
 * the row. A network check and a credit store are created once from the activity and exposed as
 * fields.
 */
package adapters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.shoutcast.widgets.radio.R;

import java.util.ArrayList;
import java.util.List;

import api.ApiClient;
import holders.ItemBinding;
import home.SectionAdapter;
import model.Post;

/**
 * The home sections, one row each: the section's title over a row of its stations. A tapped
 * station plays its section (ItemBinding -> Dispatcher.playTrack).
 */
public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.RowHolder> {

    /**
     * A single method, so the method reference in the constructor can implement it.
     */
    public interface NetworkState {
        boolean isConnected();
    }

    /**
     * A home section of the config.
     */
    public static class Section {
        public final String id, title;
        public final List<Post> items;

        public Section(String id, String title, List<Post> items) {
            this.id = id;
            this.title = title;
            this.items = items;
        }
    }

    /**
     * The user's reward credit, kept in the app's data preferences once changes are applied.
     */
    public static class CreditManager {
        private final SharedPreferences prefs;
        /**
         * Lives in memory only until applyChanges: with 10 stored, addCredit(5) makes credit 15,
         * but the preferences still hold 10 until applyChanges runs.
         */
        public int credit;

        CreditManager(Context context) {
            prefs = context.getSharedPreferences("app_data", Context.MODE_PRIVATE);
            // A missing "credit" key reads as 0.
            credit = prefs.getInt("credit", 0);
        }

        public void addCredit(int amount) {
            // No bounds are checked, so a negative amount lowers the credit.
            credit += amount;
        }

        public void applyChanges() {
            // SharedPreferences.Editor.apply updates the in-memory preferences at once and writes
            // to disk in the background.
            prefs.edit().putInt("credit", credit).apply();
        }
    }

    public static class RowHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final RecyclerView items;

        RowHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_home_title);
            items = view.findViewById(R.id.rv_home_items);
        }
    }

    public final Activity activity;
    public final NetworkState networkState;
    public final CreditManager creditManager;
    public final List<Section> categories = new ArrayList<>();

    public HomeAdapter(Activity activity) {
        this.activity = activity;
        // Bound to one ApiClient, which checks connectivity again on every isConnected call.
        networkState = new ApiClient(activity)::isNetworkAvailable;
        creditManager = new CreditManager(activity);
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_section, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        holder.title.setText(categories.get(position).title);
        // The row's inner list gets a new manager and adapter on each bind, so a recycled row
        // shows the new section from its start.
        holder.items.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        holder.items.setAdapter(new SectionAdapter(categories.get(position).items, new ItemBinding(this, holder)));
    }

    @Override
    public int getItemCount() {
        // Zero until categories is filled, so the list starts empty.
        return categories.size();
    }
}
