package unnamed

import android.view.View
import com.dradenor.drama.dialog.unlock.ConfirmBackDramaDialogFragment

// 确认弹框按钮点击
class ConfirmDialogClickListener(
    val fragment: ConfirmBackDramaDialogFragment,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Action 0 closes without a result. Any other value reports agree (0) before dismissing.
        when (action) {
            0 -> fragment.dismissAllowingStateLoss()
            else -> {
                fragment.callback?.invoke(0)
                fragment.dismissAllowingStateLoss()
            }
        }
    }
}
