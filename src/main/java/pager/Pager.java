package pager;

/** Holds the pager view that accessibility actions page. */
public class Pager {
    public final Object view;

    public Pager(Object view) {
        this.view = view;
    }
}
