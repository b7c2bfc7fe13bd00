// Stand-in for androidx BackStackRecord (R8 name): a fragment transaction, run at once on commit.
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    // The real library's op codes.
    static final int ADD = 1, REPLACE = 2, REMOVE = 3, HIDE = 4, SHOW = 5;

    record Op(int type, Fragment fragment, int containerId, String tag) {
    }

    public int f; // transition
    final FragmentManager manager;
    final List<Op> ops = new ArrayList<>();
    final List<Op> undo = new ArrayList<>(); // what popping this transaction runs, in order
    boolean toBackStack;

    public a_2(FragmentManager manager) {
        this.manager = manager;
    }

    // hide
    public void i(Fragment fragment) {
        ops.add(new Op(HIDE, fragment, 0, null));
    }

    // add, op = ADD (1)
    public void d(int containerId, Fragment fragment, String tag, int op) {
        ops.add(new Op(op, fragment, containerId, tag));
    }

    // replace
    public void e(int containerId, Fragment fragment, String tag) {
        ops.add(new Op(REPLACE, fragment, containerId, tag));
    }

    // addToBackStack
    public void c(String name) {
        toBackStack = true;
    }

    // commit
    public void g(boolean allowStateLoss) {
        manager.run(this);
    }
}
