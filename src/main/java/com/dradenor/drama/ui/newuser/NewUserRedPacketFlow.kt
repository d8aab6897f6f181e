/*
 * Drives the new-user red-packet sequence: showRedEnvelope shows an envelope dialog with the
 * task's reward, its action opens a credited dialog, and that dialog's action shows an ad through
 * FailAdManager with a RewardDialogCallback. That callback may later call submitIfPending, which
 * submits the task and, on success, stores the done flags, invalidates the NewUserRewardTask and
 * refreshes the state. The SpUtils key "key_new_user_red_packet_done" is shared state: it stops
 * showRedEnvelope and feeds the first field of the published state. Each dialog is looked up by
 * tag first, so repeat calls do not stack copies.
 */
package com.dradenor.drama.ui.newuser

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.dradenor.base.toast.showCustomToast
import com.dradenor.base.utils.ActivityStackManager
import com.dradenor.base.utils.SpUtils
import com.dradenor.drama.bean.res.TaskStatusItemBean
import com.dradenor.drama.dialog.newuser.NewUserRedEnvelopeDialogFragment
import com.dradenor.drama.dialog.newuser.NewUserRedPacketCreditedDialogFragment
import com.dradenor.drama.task.TaskManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import unnamed.AnalyticsReporter
import unnamed.FailAdManager
import unnamed.NewUserRewardState
import unnamed.NewUserRewardTask
import unnamed.TaskRegistry

/**
 * Process-wide holder. showRedEnvelope does nothing until TaskManager has set the new-user task
 * (NewUserTaskHolder.item), and stateFlow only changes when refreshState is called.
 */
object NewUserRedPacketFlow {
    /**
     * Starts as not done, no reward and no task, and keeps these values until refreshState runs.
     */
    private val state = MutableStateFlow(
        NewUserRewardState(
            false,
            null,
            false
        )
    )
    val stateFlow: StateFlow<NewUserRewardState> = state.asStateFlow()

    /**
     * Read from NewUserTaskHolder on every access, so it follows the holder's current item rather
     * than a saved value.
     */
    val taskStatus: TaskStatusItemBean? get() = NewUserTaskHolder.item
    var submitting = false

    /**
     * Rebuilds the state from the stored done flag, the task's reward and whether a task exists.
     * For example, a task with reward 5.0 and no stored flag gives (false, 5.0, true).
     */
    fun refreshState() {
        state.update {
            NewUserRewardState(
                SpUtils.getBoolean("key_new_user_red_packet_done", false),
                taskStatus?.reward,
                taskStatus != null
            )
        }
    }

    /**
     * refreshState runs first, so stateFlow is updated even when showRedEnvelope returns early.
     */
    fun start() {
        refreshState()
        showRedEnvelope()
    }

    /**
     * Returns without adding anything if a dialog with this tag is already in the activity's
     * fragment manager.
     */
    fun showCreditedDialog(activity: FragmentActivity,rewardAmount: String) {
        val fm = activity.supportFragmentManager
        val existingDialog =
            fm.findFragmentByTag("NewUserRedPacketCreditedDialogFragment") as NewUserRedPacketCreditedDialogFragment?
        if (existingDialog != null) {
            return
        }
        val dialog = NewUserRedPacketCreditedDialogFragment().apply {
            arguments = bundleOf("arg_content" to rewardAmount)
            // Inside apply, this is the credited dialog, and it is passed as both dialog arguments
            // of RewardDialogCallback. It is therefore dismissed when the ad shows and again when
            // the reward is granted.
            onAction = {
                FailAdManager.showAd(activity, RewardDialogCallback(this, activity,this), "claim_success", "task","")
            }
        }
        // commitAllowingStateLoss lets the add go through after the activity has saved its state,
        // but the dialog may then be lost on restore.
        fm.beginTransaction()
            .add(dialog, "NewUserRedPacketCreditedDialogFragment")
            .commitAllowingStateLoss()
    }

    /**
     * Returns early if the done flag is stored, the current activity is not a FragmentActivity,
     * there is no task, or an envelope dialog is already present.
     */
    fun showRedEnvelope() {
        if (SpUtils.getBoolean("key_new_user_red_packet_done", false)) return

        val activity = ActivityStackManager.currentActivity as? FragmentActivity ?: return
        val status = taskStatus ?: return
        val fm = activity.supportFragmentManager
        val existingEnvelopeDialog =
            fm.findFragmentByTag("NewUserRedEnvelopeDialogFragment")
        if (existingEnvelopeDialog != null) {
            return
        }

        // toInt truncates the reward, so 12.8 shows as "12" and a null reward shows as "0". The
        // same text is passed on to the credited dialog.
        val rewardAmount = status.reward ?: 0.0
        val content = rewardAmount.toInt().toString()

        if (fm.findFragmentByTag("NewUserRedEnvelopeDialogFragment") == null) {
            val dialog = NewUserRedEnvelopeDialogFragment().apply {
                arguments = bundleOf("arg_content" to content)
                onAction = {
                    showCreditedDialog(activity,content)
                }
            }
            fm.beginTransaction()
                .add(dialog, "NewUserRedEnvelopeDialogFragment")
                .commitAllowingStateLoss()
        }
    }

    fun submitIfPending() {
        // Blocks overlapping submits. On success the flag stays true, so later calls in this
        // process return at once. Only onError allows a retry.
        if (submitting) return
        submitting = true
        // The ecpm comes from the ad FailAdManager has loaded, or 0.0 when no ad is loaded.
        TaskManager.taskSubmit(
            taskId = 2L,
            userTaskId = -1L,
            ecpm = FailAdManager.loadedAd?.ecpm ?: 0.0,
            onResult = {
                AnalyticsReporter.reportRewardGet(
                    "newcomer_reward_done",
                    24,
                    false,
                    false,
                    false,
                    "redpack_only"
                )
                showCustomToast("领取成功")
                SpUtils.putBoolean("key_new_user_red_packet_done", true)
                // The new-user task is finished (as the task center's signin.finishNewUserTask will say):
                // the sign-in task no longer waits for it.
                SpUtils.putBoolean("key_finish_new_user_task", true)
                TaskRegistry.tasks.firstOrNull { it is NewUserRewardTask }?.invalidate()
                submitting = true
                refreshState()
            },
            onError = { submitting = false }
        )
    }
}
