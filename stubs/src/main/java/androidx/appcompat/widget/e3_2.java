// Stand-in for appcompat's SearchView.OnQueryTextListener (R8 name): l = text changed, m = submitted.
// It is also a SearchView.OnQueryTextListener, so an e3_2 can be handed to SearchView.setOnQueryTextListener.
package androidx.appcompat.widget;

public interface e3_2 extends SearchView.OnQueryTextListener {
    boolean l(String newText);

    boolean m(String query);

    @Override
    default boolean onQueryTextChange(String newText) {
        return l(newText);
    }

    @Override
    default boolean onQueryTextSubmit(String query) {
        return m(query);
    }
}
