package unnamed

/**
 * One row of a favorites list. type 2 is a novel row, whose status carries the cover URL; other
 * types show status as text.
 */
class RowItem(
    val type: Int,
    val categoryColor: Int,
    val title: String,
    val subtitle: String,
    val date: String,
    val status: String,
)
