/*
 * Lists one section's rows and pages them in from the server. onViewCreated picks a station or
 * group adapter by type, adds a scroll listener and calls load. load fills the recently played
 * list locally, shows the offline message, or starts a RadioListTask for the current page with
 * this fragment as its callback. onItemsLoaded appends each page and stops paging on an empty one.
 * Every outcome ends in showList, which HomeFragment also uses, so the progress bar and empty
 * state follow the same rules on both screens.
 */
package fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.shoutcast.widgets.radio.R;

import java.util.ArrayList;

import app.radio.list.PostAdapter;
import config.AppConfig;
import home.FeedAdapter;
import home.SectionAdapter;
import interfaces.PodcastsCallback;
import listener.RadioItemListener;
import lantevik.voxradio.activity.BillingSubscribeActivity;
import lantevik.voxradio.activity.NSoftsPlayerActivity;
import lantevik.voxradio.activity.PlayerService;
import lantevik.voxradio.activity.PodcastsByActivity;
import lantevik.voxradio.activity.RadioByActivity;
import model.Post;
import task.RadioListTask;
import toasts.ToastHelper;

/**
 * A section of the drawer and the bottom toggles, named by its title string. Latest, trending,
 * recently played and search list stations (PostAdapter; a tap plays the list). Categories,
 * countries and podcasts list groups (FeedAdapter; a tap opens the group's stations or episodes).
 * Server lists load a page at a time (RadioListTask) as the list reaches its end; recently played
 * comes from AppUtils.
 */
public class SectionFragment extends Fragment implements PodcastsCallback, SectionAdapter.Listener {

    /**
     * The title string id; it chooses the adapter, the server method and what a tap does.
     */
    public final int type;
    /**
     * Rows for both adapter kinds; groups are Posts too, and onClick reads their id and title.
     */
    public final ArrayList<Post> items = new ArrayList<>();
    public RecyclerView.Adapter adapter;
    /**
     * Set in onViewCreated, which the fragment lifecycle runs before onStart, so onStart can use
     * it.
     */
    private View root;
    /**
     * Next page to request, starting at 1; it grows only after a page arrives with rows.
     */
    private int page = 1;
    /**
     * loading blocks a second request while one is out; done stops paging after an empty page or
     * the local recent list.
     */
    private boolean loading, done;

    /**
     * Any id other than the ones tested here falls to search_radio and a station list.
     */
    public SectionFragment(int type) {
        this.type = type;
    }

    private NSoftsPlayerActivity host() {
        return (NSoftsPlayerActivity) requireActivity();
    }

    /**
     * Only categories, countries and podcasts list groups; every other type lists stations.
     */
    private boolean isStations() {
        return type != R.string.categories && type != R.string.countries && type != R.string.podcasts;
    }

    // The search text when the section was made (Dispatcher.onQueryTextSubmit encodes its spaces).
    private final String query = AppConfig.searchText.replace("%20", " ");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Wrapping the layout in a new FrameLayout gives onViewCreated and showList one root in
        // which to find the list's views.
        FrameLayout view = new FrameLayout(inflater.getContext());
        inflater.inflate(R.layout.layout_list, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        root = view;
        RecyclerView list = view.findViewById(R.id.rv);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        list.setLayoutManager(manager);
        if (isStations()) {
            RadioItemListener listener = new RadioItemListener(host(), this::onClick);
            // The same PostAdapter is kept on the listener, whose taps come back to onClick; the
            // flag is true only for trending.
            adapter = listener.adapter = new PostAdapter(getContext(), type == R.string.trending, items, listener);
        } else {
            // Group taps reach onClick through this fragment as the SectionAdapter listener.
            adapter = new FeedAdapter(items, this);
        }
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // With no rows, the last visible position is -1 and items.size() - 1 is -1, so -1
                // >= -1 passes and loading starts.
                if (!loading && !done && manager.findLastVisibleItemPosition() >= items.size() - 1) {
                    load();
                }
            }
        });
        load();
    }

    private void load() {
        NSoftsPlayerActivity activity = host();
        // Recently played is replaced rather than appended, and done keeps the scroll listener
        // from loading it again.
        if (type == R.string.recently) {
            items.clear();
            items.addAll(activity.appUtils.getRecent());
            done = true;
            adapter.notifyDataSetChanged();
            show("");
        } else if (!activity.apiHelper.isNetworkAvailable()) {
            // No request is made and loading stays false, so the retry button or a later scroll
            // can try again.
            show(getString(R.string.err_internet_not_connected));
        } else {
            // Set before the task starts, so scroll events in the meantime don't request the same
            // page twice.
            loading = true;
            String method = switch (type) {
                case R.string.latest -> "get_latest";
                case R.string.trending -> "get_trending";
                case R.string.categories -> "get_category";
                case R.string.countries -> "get_countries";
                case R.string.podcasts -> "get_podcast_categories";
                default -> "search_radio";
            };
            // Only search sends the query text.
            new RadioListTask(this, activity.apiHelper.getApiRequest(method, page, "", "",
                    type == R.string.search ? query : "", "", activity.prefManager.getUserId(),
                    "", "", "", "", "", "", "", null)).execute();
        }
    }

    @Override
    public void onStart() {
        // Each start shows the progress bar; showList hides it.
        root.findViewById(R.id.pb).setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemsLoaded(String status, ArrayList<Object> loaded) {
        // Cleared first, so any outcome allows the next request.
        loading = false;
        // Any other status adds nothing and leaves page as it was, so a retry asks for the same
        // page.
        if ("1".equals(status)) {
            for (Object post : loaded) {
                items.add((Post) post);
            }
            // Example: pages 1 and 2 with rows leave page at 3; an empty page 3 then sets done,
            // and page stays 3.
            done = loaded.isEmpty();
            if (!done) {
                page++;
            }
            adapter.notifyDataSetChanged();
        }
        // The message is seen only when there are no rows: a server error, a no-match text with
        // the query, or nothing.
        show(!"1".equals(status) ? getString(R.string.err_server_not_connected)
                : type == R.string.search ? requireContext().getString(R.string.err_no_search_match, query) : "");
    }

    private void show(String message) {
        showList(root, !items.isEmpty(), message, v -> load());
    }

    /**
     * Shows a list's rows, or its empty state with the message and a retry button.
     */
    static void showList(View root, boolean hasItems, String message, View.OnClickListener retry) {
        root.findViewById(R.id.pb).setVisibility(View.GONE);
        root.findViewById(R.id.rv).setVisibility(hasItems ? View.VISIBLE : View.GONE);
        FrameLayout empty = root.findViewById(R.id.fl_empty);
        // Old empty rows are removed first, so repeated calls never stack them.
        empty.removeAllViews();
        empty.setVisibility(hasItems ? View.GONE : View.VISIBLE);
        if (!hasItems) {
            View view = LayoutInflater.from(root.getContext()).inflate(R.layout.row_empty, empty, false);
            ((TextView) view.findViewById(R.id.tv_empty_msg)).setText(message);
            view.findViewById(R.id.ll_empty_try).setOnClickListener(retry);
            empty.addView(view);
        }
    }

    /**
     * A station plays the whole list from its position; a group opens its own list screen.
     */
    @Override
    public void onClick(int position) {
        NSoftsPlayerActivity activity = host();
        Post post = items.get(position);
        if (!isStations()) {
            // The section's title text goes as type, with the group's id and name.
            activity.startActivity(new Intent(activity, type == R.string.podcasts ? PodcastsByActivity.class : RadioByActivity.class)
                    .putExtra("type", getString(type)).putExtra("id", post.id).putExtra("name", post.title));
        } else if (activity.apiHelper.isNetworkAvailable()) {
            AppConfig.playerActive = true;
            AppConfig.playList.clear();
            // The whole list is copied to the shared play list, with this fragment's tag as the
            // list id, before PlayerService gets the play action.
            AppConfig.playList.addAll(items);
            AppConfig.currentListId = getTag();
            AppConfig.isNewList = true;
            AppConfig.playPosition = position;
            activity.startService(new Intent(activity, PlayerService.class).setAction("action.ACTION_PLAY"));
        } else {
            ToastHelper.toastString(activity, R.string.err_internet_not_connected, activity, 0);
        }
    }

    @Override
    public void onLockedClick(int position) {
        // A locked station opens the subscription screen instead of playing.
        host().startActivity(new Intent(host(), BillingSubscribeActivity.class));
    }
}
