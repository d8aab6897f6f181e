/*
 * Screen state that holds a single untyped list of items.
 */
package unnamed

data class PiggyBankUiState(
    val list: List<Any?>,
)
