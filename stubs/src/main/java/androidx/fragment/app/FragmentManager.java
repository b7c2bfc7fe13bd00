// Stand-in for androidx FragmentManager: adds, hides, shows and removes fragments in their container views and keeps a back stack.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

import androidx.nemosofts.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    // The added fragments, in the order added.
    public static class FragmentStore {
        private final List<Fragment> added = new ArrayList<>();

        public List<Fragment> getFragments() {
            // Returns the live list rather than a copy as the library does. Editing it changes
            // what the manager tracks, and iterating it during a transaction can throw
            // ConcurrentModificationException.
            return added;
        }
    }

    public final FragmentStore mFragmentStore = new FragmentStore();
    private final AppCompatActivity activity;
    private final List<FragmentTransaction> backStack = new ArrayList<>();
    private boolean resumed;

    public FragmentManager(AppCompatActivity activity) {
        this.activity = activity;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public int getBackStackEntryCount() {
        return backStack.size();
    }

    /**
     * The library returns whether anything was popped; this returns nothing. The popped ops are
     * applied to a throwaway list, so their inverses are dropped.
     */
    public void popBackStackImmediate() {
        if (!backStack.isEmpty()) {
            for (FragmentTransaction.Op op : backStack.remove(backStack.size() - 1).undo) {
                apply(op, new ArrayList<>());
            }
        }
    }

    public Fragment findFragmentByTag(String tag) {
        for (int i = mFragmentStore.added.size() - 1; i >= 0; i--) {
            if (mFragmentStore.added.get(i).tag != null && mFragmentStore.added.get(i).tag.equals(tag)) {
                return mFragmentStore.added.get(i);
            }
        }
        return null;
    }

    public void setResumed(boolean resumed) {
        this.resumed = resumed;
        // Setting false calls nothing on the fragments. There is no onPause.
        if (resumed) {
            for (Fragment f : new ArrayList<>(mFragmentStore.added)) {
                f.onResume();
            }
        }
    }

    void run(FragmentTransaction t) {
        for (FragmentTransaction.Op op : t.ops) {
            if (op.type() == FragmentTransaction.REPLACE) {
                for (Fragment f : new ArrayList<>(mFragmentStore.added)) {
                    if (f.containerId == op.containerId()) {
                        apply(new FragmentTransaction.Op(FragmentTransaction.REMOVE, f, f.containerId, f.tag), t.undo);
                    }
                }
                apply(new FragmentTransaction.Op(FragmentTransaction.ADD, op.fragment(), op.containerId(), op.tag()), t.undo);
            } else {
                apply(op, t.undo);
            }
        }
        if (t.toBackStack) {
            backStack.add(t);
        }
    }

    // Runs one op and puts its inverse at the front of undo.
    private void apply(FragmentTransaction.Op op, List<FragmentTransaction.Op> undo) {
        Fragment f = op.fragment();
        switch (op.type()) {
            case FragmentTransaction.ADD -> {
                f.activity = activity;
                f.manager = this;
                f.tag = op.tag();
                f.containerId = op.containerId();
                mFragmentStore.added.add(f);
                // When no view has this id and onCreateView returns a view, addView below throws
                // NullPointerException. The library throws IllegalArgumentException naming the
                // missing id.
                ViewGroup container = activity.findViewById(op.containerId());
                f.view = f.onCreateView(activity.getLayoutInflater(), container, null);
                if (f.view != null) {
                    f.view.setVisibility(f.hidden ? View.GONE : View.VISIBLE);
                    container.addView(f.view);
                    f.onViewCreated(f.view, null);
                }
                if (resumed) {
                    f.onResume();
                }
                undo.add(0, new FragmentTransaction.Op(FragmentTransaction.REMOVE, f, 0, null));
            }
            case FragmentTransaction.REMOVE -> {
                mFragmentStore.added.remove(f);
                if (f.view != null) {
                    ((ViewGroup) f.view.getParent()).removeView(f.view);
                    f.onDestroyView();
                    f.view = null;
                }
                undo.add(0, new FragmentTransaction.Op(FragmentTransaction.ADD, f, f.containerId, f.tag));
            }
            default -> {
                boolean hide = op.type() == FragmentTransaction.HIDE;
                if (f.hidden != hide) {
                    f.hidden = hide;
                    if (f.view != null) {
                        f.view.setVisibility(hide ? View.GONE : View.VISIBLE);
                    }
                    f.onHiddenChanged(hide);
                }
                undo.add(0, new FragmentTransaction.Op(hide ? FragmentTransaction.SHOW : FragmentTransaction.HIDE, f, 0, null));
            }
        }
    }
}
