package unnamed

/** A row of the earn tab's cash-reward list; rows with the same [key] are the same row. */
sealed class ItemKey {
    abstract val key: String
}
