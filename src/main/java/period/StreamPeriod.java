/*
 * A period made of several wrapped parts that forwards every load and buffer query unchanged to
 * one loader source. The parts matter only for preparation: the count of parts still pending
 * starts at their number, and the callback is the one to tell when none remain.
 */
package period;

import source.LoadableSource;
import source.MediaTrackGroups;

/** A period merged from several parts; loading goes through its loader. */
public class StreamPeriod implements LoadableSource {
    public final PeriodCallback callback;
    public final PeriodWrapper[] wrappers;
    public int pendingPrepareCount;
    public MediaTrackGroups trackGroups;
    private final LoadableSource loader;

    public StreamPeriod(PeriodCallback callback, LoadableSource loader, PeriodWrapper... wrappers) {
        this.callback = callback;
        this.loader = loader;
        this.wrappers = wrappers;
        // With zero wrappers nothing is pending from the start.
        pendingPrepareCount = wrappers.length;
    }

    /**
     * The wrappers take no part in loading; these five methods only delegate to loader.
     */
    @Override
    public boolean continueLoading(long positionUs) {
        return loader.continueLoading(positionUs);
    }

    @Override
    public long getBufferedPositionUs() {
        return loader.getBufferedPositionUs();
    }

    @Override
    public long getNextLoadPositionUs() {
        return loader.getNextLoadPositionUs();
    }

    @Override
    public boolean isLoading() {
        return loader.isLoading();
    }

    @Override
    public void reevaluateBuffer(long positionUs) {
        loader.reevaluateBuffer(positionUs);
    }
}
