// Stand-in for androidx Fragment: a part of an activity with its own view, driven by FragmentManager.
package androidx.fragment.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.nemosofts.AppCompatActivity;

/**
 * Only these lifecycle callbacks exist here, and FragmentManager calls only them. onAttach,
 * onCreate, onStart, onPause and onDestroy are never called, unlike in the library.
 */
public class Fragment {
    AppCompatActivity activity;
    FragmentManager manager;
    String tag;
    View view;
    int containerId;
    boolean hidden;

    public Fragment() {
    }

    public AppCompatActivity getActivity() {
        return activity;
    }

    public AppCompatActivity requireActivity() {
        if (activity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    public Context requireContext() {
        return requireActivity();
    }

    public final String getString(int resId) {
        return requireContext().getString(resId);
    }

    public String getTag() {
        return tag;
    }

    public View getView() {
        return view;
    }

    public boolean isHidden() {
        return hidden;
    }

    public FragmentManager getParentFragmentManager() {
        if (manager == null) {
            throw new IllegalStateException("Fragment " + this + " not associated with a fragment manager.");
        }
        return manager;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onDestroyView() {
    }

    public void onHiddenChanged(boolean hidden) {
    }
}
