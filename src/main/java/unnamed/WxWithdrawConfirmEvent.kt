/*
 * Holds a withdraw-confirmation result string and an optional extra message.
 */
package unnamed

data class WxWithdrawConfirmEvent(val result: String, val extMsg: String?) {
    companion object
}
