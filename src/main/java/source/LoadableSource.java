package source;

/** A source that loads media ahead of the playback position. Positions are in microseconds. */
public interface LoadableSource {
    boolean continueLoading(long positionUs);

    long getBufferedPositionUs();

    long getNextLoadPositionUs();

    boolean isLoading();

    void reevaluateBuffer(long positionUs);
}
