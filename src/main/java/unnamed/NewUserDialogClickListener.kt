/*
 * Drives the button handling of a new-user success dialog. All branches send the same event name,
 * category, null and flags to AnalyticsReporter, differing only in the label string. The action is
 * then dispatched through the fragment's optional callback, so with no callback set a click still
 * reports and dismisses.
 */
package unnamed

import android.view.View
import com.dradenor.drama.dialog.newuser.NewUserDialogAction
import com.dradenor.drama.dialog.newuser.NewUserSuccessDialogFragment

/**
 * Kind 0 and 1 are the two action buttons, and any other value acts as close. Each one reports the
 * click, passes its action to the callback, then dismisses.
 */
class NewUserDialogClickListener(
    private val fragment: NewUserSuccessDialogFragment,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // Reporting happens before the callback, so the event is sent even if the callback
                // throws.
                AnalyticsReporter.reportRewardPopupClick(
                    "newcomer_reward_done",
                    "coin_redpack",
                    "\u5f00\u5fc3\u53bb\u63d0\u73b0",
                    null,
                    false,
                    false,
                    56
                )
                fragment.callback?.invoke(NewUserDialogAction.TO_WITHDRAW)
                // dismissAllowingStateLoss lets the dismissal go through even after the fragment's
                // state has been saved.
                fragment.dismissAllowingStateLoss()
            }
            1 -> {
                AnalyticsReporter.reportRewardPopupClick(
                    "newcomer_reward_done",
                    "coin_redpack",
                    "\u767b\u5f55\u5e76\u63d0\u73b0",
                    null,
                    false,
                    false,
                    56
                )
                fragment.callback?.invoke(NewUserDialogAction.LOGIN_WITHDRAW)
                fragment.dismissAllowingStateLoss()
            }
            else -> {
                AnalyticsReporter.reportRewardPopupClick(
                    "newcomer_reward_done",
                    "coin_redpack",
                    "\u5173\u95ed",
                    null,
                    false,
                    false,
                    56
                )
                fragment.callback?.invoke(NewUserDialogAction.CLOSE)
                fragment.dismissAllowingStateLoss()
            }
        }
    }
}
