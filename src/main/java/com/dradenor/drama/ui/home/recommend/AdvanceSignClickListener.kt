/*
 * Opens the sign-in incentive dialog in task-complete mode on click, but only while the fragment
 * is attached and CommonUtils reports the sign-in activity active; the dialog gets an
 * AdvanceSignCompleteDialogAction bound to the same fragment as its coinBalanceAction.
 */
package com.dradenor.drama.ui.home.recommend

import android.view.View
import androidx.core.os.bundleOf
import com.dradenor.drama.dialog.incentive.AdvanceSignInDialogFragment
import unnamed.CommonUtils

/**
 * 预签到完成弹窗点击监听器
 *
 * 以 TASK_COMPLETE 模式显示 AdvanceSignInDialogFragment，已显示时不重复弹出。
 */
class AdvanceSignClickListener(private val fragment: DramaRecommendFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Must run before requireContext, which throws once the fragment is detached.
        if (!fragment.isAdded) return
        val application = fragment.requireContext().applicationContext

        // 检查签到活动是否开启
        if (!CommonUtils.isSignInActive(application)) return

        val fm = fragment.childFragmentManager
        val action = AdvanceSignCompleteDialogAction(fragment)
        if (fm.findFragmentByTag("AdvanceSignInDialogFragment") == null) {
            AdvanceSignInDialogFragment().apply {
                arguments = bundleOf(
                    "arg_mode" to "TASK_COMPLETE",
                )
                coinBalanceAction = action
            }.show(fm, "AdvanceSignInDialogFragment")
        }
    }
}
