/*
 * Shows the reward-fail tip dialog for each failed claim result on the activity's support manager,
 * under one fixed tag. Each emit builds its own confirm action, which captures this claim result,
 * its button text and ref, the dialog this emit holds.
 */
package com.dradenor.drama.task

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.dradenor.drama.bean.res.TaskClaimRes
import com.dradenor.drama.bean.res.TaskRes
import com.dradenor.drama.dialog.retain.RewardFailTipDialogFragment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import unnamed.RouterManager

/**
 *【管辖模块列表】
 * 1. 奖励领取失败提示弹窗展示
 */
class RewardFailEmitter(
    private val activity: FragmentActivity,
    private val onSuccess: ((TaskRes) -> Unit)?
) : FlowCollector<TaskClaimRes> {
    override suspend fun emit(value: TaskClaimRes) {
        // 内部手动管理 dialog 引用
        val claimRes = value
        val fm: FragmentManager = activity.supportFragmentManager
        val tag = "RewardFailTipDialogFragment"
        var ref: DialogFragment? = null

        val buttonText = claimRes.buttonText
        //弹窗回调
        val rewardFailAction = {
                // "watch_ad" opens the income screen on the UI thread and then dismisses the
                // dialog. Any other button dismisses first and runs the ad-then-claim action.
                if (buttonText == "watch_ad") {
                    activity.runOnUiThread {
                        RouterManager.goIncomeActivity(activity)
                        ref?.dismissAllowingStateLoss()
                    }
                } else {
                    ref?.dismissAllowingStateLoss()
                    ref = null
                    RewardFailAction(activity, claimRes, Ref.ObjectRef(), onSuccess).invoke()
                }
        }
        // When a dialog already holds the tag, only its reference is taken, and its claim result,
        // message and confirm action are left as they were.
        if (fm.findFragmentByTag(tag) != null) {
            ref = fm.findFragmentByTag(tag) as RewardFailTipDialogFragment
        }
        else {

            ref = RewardFailTipDialogFragment().apply {
                this.claimResult = claimRes
                // The button text also serves as the dialog message.
                message = buttonText
                onConfirm = rewardFailAction
                show(fm, tag)
            }
        }
    }
}
