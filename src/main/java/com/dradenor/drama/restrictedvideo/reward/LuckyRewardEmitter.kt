package com.dradenor.drama.restrictedvideo.reward

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.dradenor.drama.bean.res.TaskClaimRes
import com.dradenor.drama.dialog.incentive.LuckyRewardDialogFragment
import com.dradenor.drama.task.TaskManager
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 *【管辖模块列表】
 * 1. 限制用户的视频任务完成弹窗展示处理流程管理
 */
class LuckyRewardEmitter(
    private val bridge: RestrictedUserVideoRewardBridge,
    private val activity: FragmentActivity
) : FlowCollector<TaskClaimRes> {

    /**
     * Each emitted claim result opens its own lucky-reward dialog on the bridge fragment's child
     * fragment manager, so the dialog belongs to that fragment. Claim (true) runs the reward ad
     * through [LuckyRewardActionHandler]; close (false) only closes.
     */
    override suspend fun emit(value: TaskClaimRes) {

        // 内部手动管理 dialog 引用
        val claimRes = value
        var ref: DialogFragment? = null

        //弹窗回调
        val luckyRewardCallback = object : LuckyRewardDialogFragment.LuckyRewardCallback {
            override fun onDismiss(
                dialogFragment: DialogFragment,
                claimRes: TaskClaimRes
            ) {
                ref = null
                // Runs in the bridge fragment's lifecycleScope after a 100 ms delay, so the flag
                // is never set if that fragment is destroyed first.
                bridge.fragment.lifecycleScope.launch {
                    delay(100)
                    // A null flag counts as false.
                    if (claimRes.luckyRewardFlag == true) {
                        TaskManager.setFinishLuckyRewardTask(true)
                    }
                }
            }
        }
        val luckyDialog = Ref.ObjectRef<LuckyRewardDialogFragment?>()
        val action = LuckyRewardActionHandler(bridge, claimRes, activity, luckyDialog)
        ref = LuckyRewardDialogFragment.show(
            bridge.fragment.childFragmentManager,
            claimRes,
            luckyRewardCallback
        ) { claim -> action(if (claim) "claim" else "abandon") }.also { luckyDialog.element = it }
    }

}
