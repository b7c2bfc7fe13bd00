package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.shoutcast.widgets.radio.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import adapters.HomeAdapter;
import app.dispatch.Dispatcher;
import asynctask.LoadConfigTask;
import lantevik.voxradio.activity.MainActivity;
import support.MultiCallback;
import toasts.ToastHelper;

/**
 * The home screen: a search box (a submitted query opens the search, Dispatcher.onQueryTextSubmit) over the home
 * sections of the config (HomeAdapter).
 */
public class HomeFragment extends Fragment {

    public HomeAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        MainActivity activity = (MainActivity) requireActivity();
        ((SearchView) view.findViewById(R.id.sv_home)).setOnQueryTextListener(new Dispatcher(this, 2));
        RecyclerView list = view.findViewById(R.id.rv);
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new HomeAdapter(activity);
        list.setAdapter(adapter);
        // From here on the stations the player announces are kept as recently played, until
        // MainActivity closes appUtils.
        EventBus.getDefault().register(activity.appUtils);
    }

    /**
     * Shows the sections of the config (MultiCallback kind 11). Without any, the empty state says
     * why, and its retry loads the config again.
     */
    public void showSections(String status, ArrayList<Object> sections) {
        MainActivity activity = (MainActivity) requireActivity();
        adapter.categories.clear();
        for (Object section : sections) {
            adapter.categories.add((HomeAdapter.Section) section);
        }
        adapter.notifyDataSetChanged();
        boolean online = activity.apiHelper.isNetworkAvailable();
        SectionFragment.showList(getView(), !sections.isEmpty(), getString(!online ? R.string.err_internet_not_connected
                : "1".equals(status) ? R.string.err_no_data_found : R.string.err_server_not_connected), v -> {
            if (activity.apiHelper.isNetworkAvailable()) {
                new LoadConfigTask(activity, new MultiCallback(activity, 11)).execute();
            } else {
                ToastHelper.toastString(activity, R.string.err_internet_not_connected, activity, 0);
            }
        });
    }
}
