/*
 * Handles a close tap on the reward dialog: every type value, including ones other than 0 and 1,
 * records a claim event with the close label and no extra data, then plays the completion
 * animation.
 */
package unnamed

import android.view.View
import com.dradenor.drama.ui.earn.dialog.EarnCoinRewardDialogFragment

class CloseClickListener(
    val dialog: EarnCoinRewardDialogFragment,
    val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                dialog.trackClaim("关闭", null)
                dialog.playCompleteAnimation()
            }
            1 -> {
                dialog.trackClaim("关闭", null)
                dialog.playCompleteAnimation()
            }
            else -> {
                dialog.trackClaim("关闭", null)
                dialog.playCompleteAnimation()
            }
        }
    }
}
