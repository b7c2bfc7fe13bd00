package period;

import source.LoaderCallback;

/** Told when every part of a StreamPeriod has prepared. */
public interface PeriodCallback extends LoaderCallback {
    void onPrepared(StreamPeriod period);
}
