package listeners;

/**
 * A tapped item of a home section.
 */
public interface ItemActionListener {
    void playTrack(int position);
}
