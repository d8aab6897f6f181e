/*
 * Handles clicks in the exchange-success dialog: kind 0 always dismisses it, while any other kind
 * runs onCoinTaskClick when the exchange bean has a coin task and dismisses it otherwise.
 */
package unnamed

import android.view.View
import com.dradenor.drama.ui.earn.withdraw.dialog.WithdrawCoinExchangeSuccessDialogFragment

/** 兑换成功弹窗的点击监听：kind 0 关闭弹窗；其余在有金币任务时执行回调，否则关闭弹窗。 */
class CoinExchangeClickListener(val dialog: WithdrawCoinExchangeSuccessDialogFragment, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> { (dialog).dismissAllowingStateLoss() }
            else -> { if ((dialog).exchangeBean?.coinTask != null) {
                    (dialog).onCoinTaskClick?.invoke()
                } else {
                    (dialog).dismissAllowingStateLoss()
                } }
        }
    }
}
