package unnamed

/** Bus event asking the feed to move one page: forward = next page, otherwise the previous one. */
data class SwipeEvent(val forward: Boolean)
