package unnamed

/** Keys and texts for watch durations. */
object DurationFormatter {
    /** The SharedPreferences key of one drama's free duration, e.g. ("free_duration_", 5) -> "free_duration_5". */
    fun buildKey(dramaId: Long, prefix: String): String = prefix + dramaId
}
