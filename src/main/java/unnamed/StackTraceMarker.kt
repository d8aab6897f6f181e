package unnamed

/** Its simple name names the artificial coroutine-boundary stack frame (see CoroutineStackTraceProbe). */
class StackTraceMarker
