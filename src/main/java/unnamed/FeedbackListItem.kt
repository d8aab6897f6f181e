package unnamed

/** A row of the feedback page's FAQ list: a section heading or a question. */
sealed class FeedbackListItem
