package sheets;

import java.util.ArrayList;

/** Behaviour of a bottom sheet: the callbacks told of its state. */
public class SheetBehavior {
    public final ArrayList<EdgeInsetsCallback> callbacks = new ArrayList<>();
}
