/*
 * Immutable state holding the total as text, an untyped record list and a hasMore flag; equals and
 * copy come from the data class.
 */
package unnamed

data class WithdrawRecordsUiState(
    val totalYuan: String,
    val records: List<*>,
    val hasMore: Boolean
)
