/*
 * Shows the swipe guide dialog at most once per user, using a stored preference flag to remember
 * that it was shown.
 */
package unnamed

import androidx.fragment.app.FragmentManager
import com.dradenor.base.utils.SpUtils
import com.dradenor.drama.dialog.guide.SwipeGuideDialogFragment

object SwipeGuideHelper {

    /**
     * 显示换剧手势引导
     * 每个用户只显示一次
     * @param fragmentManager FragmentManager
     */
    fun showSwipeGuideIfNeeded(fragmentManager: FragmentManager) {
        // 检查是否已显示过
        val hasShown = SpUtils.getBoolean("key_swipe_guide_shown")
        if (hasShown) {
            return
        }

        // 标记为已显示
        SpUtils.putBoolean("key_swipe_guide_shown", true)

        // 显示引导弹窗
        if (!fragmentManager.isStateSaved && fragmentManager.findFragmentByTag(
                "SwipeGuideDialogFragment"
            ) == null
        ) {
            // The flag is saved before this check, so when state is already saved or the dialog
            // already exists, the guide is skipped and never tried again.
            val dialog = SwipeGuideDialogFragment()
            fragmentManager.beginTransaction()
                .add(dialog, "SwipeGuideDialogFragment")
                .commitAllowingStateLoss()
        }
    }
}
