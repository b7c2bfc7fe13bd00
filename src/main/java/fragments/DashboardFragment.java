package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.shoutcast.widgets.radio.R;

/**
 * The home screen's place among the sections (tag "Dashboard"). It holds the HomeFragment, added
 * to the activity's fragments under the nav_home tag so that a search can find and hide it.
 */
public class DashboardFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dashboard, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.add(R.id.fl_home, new HomeFragment(), getString(R.string.nav_home));
        transaction.commit();
    }
}
