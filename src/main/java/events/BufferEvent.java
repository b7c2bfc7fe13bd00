package events;

/**
 * Player state for the panel: type "buffering" or "buffer" with the loading state, or "play" with
 * the playing state.
 */
public class BufferEvent {

    public final String type;
    public final Boolean state;

    public BufferEvent(String type, Boolean state) {
        this.type = type;
        this.state = state;
    }
}
