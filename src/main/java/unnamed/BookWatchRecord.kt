package unnamed

/** The watch record of one book (video) of the restricted feed. */
class BookWatchRecord {
    var bookId: String? = null
}
