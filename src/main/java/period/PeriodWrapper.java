package period;

import source.MediaTrackGroups;

/** One part of a StreamPeriod; its track groups are set once it has prepared. */
public class PeriodWrapper {
    public MediaTrackGroups trackGroups;

    public void assertPrepared() {
        if (trackGroups == null) {
            throw new IllegalStateException("Not prepared");
        }
    }
}
