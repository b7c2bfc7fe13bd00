package continuation

/** Resumed once with the outcome of the work it waits for. */
interface ContinuationSink {
    fun resumeWith(result: Result<Any?>)
}
