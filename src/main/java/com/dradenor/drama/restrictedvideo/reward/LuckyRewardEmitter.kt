package com.dradenor.drama.restrictedvideo.reward

import androidx.fragment.app.FragmentActivity
import com.dradenor.drama.bean.res.TaskClaimRes
import com.dradenor.drama.dialog.incentive.LuckyRewardDialogFragment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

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
        val ref = Ref.ObjectRef<LuckyRewardDialogFragment?>()
        val action = LuckyRewardActionHandler(bridge, claimRes, activity, ref)
        ref.element = LuckyRewardDialogFragment.newInstance(claimRes, onClickListener = { claim ->
            action(if (claim) "claim" else "abandon")
        }).also { it.show(bridge.fragment.childFragmentManager, "LuckyRewardDialogFragment") }
    }

}
