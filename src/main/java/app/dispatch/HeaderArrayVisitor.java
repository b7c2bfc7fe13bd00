package app.dispatch;

import metadata.ArrayValueVisitor;

/** Stores visited strings into the dispatcher's ClassHeaderData: mode 0 into data, 1 into strings. */
public class HeaderArrayVisitor implements ArrayValueVisitor {
    private final Dispatcher dispatcher;
    private final int mode;

    public HeaderArrayVisitor(Dispatcher dispatcher, int mode) {
        this.dispatcher = dispatcher;
        this.mode = mode;
    }

    @Override
    public void visitString(String value) {
        ClassHeaderData header = (ClassHeaderData) dispatcher.target;
        (mode == 0 ? header.data : header.strings).add(value);
    }
}
