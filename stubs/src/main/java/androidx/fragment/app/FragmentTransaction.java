// Stand-in for androidx FragmentTransaction (the BackStackRecord that beginTransaction gives): a fragment transaction, run at once on commit.
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {
    // The real library's op codes.
    static final int ADD = 1, REPLACE = 2, REMOVE = 3, HIDE = 4, SHOW = 5;
    public static final int TRANSIT_FRAGMENT_OPEN = 4097;

    record Op(int type, Fragment fragment, int containerId, String tag) {
    }

    int transition;
    final FragmentManager manager;
    final List<Op> ops = new ArrayList<>();
    final List<Op> undo = new ArrayList<>(); // what popping this transaction runs, in order
    boolean toBackStack;

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public void setTransition(int transit) {
        transition = transit;
    }

    public void hide(Fragment fragment) {
        ops.add(new Op(HIDE, fragment, 0, null));
    }

    public void add(int containerId, Fragment fragment, String tag) {
        ops.add(new Op(ADD, fragment, containerId, tag));
    }

    public void replace(int containerId, Fragment fragment, String tag) {
        ops.add(new Op(REPLACE, fragment, containerId, tag));
    }

    public void addToBackStack(String name) {
        toBackStack = true;
    }

    public void commit() {
        manager.run(this);
    }
}
