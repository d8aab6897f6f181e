/*
 * Listens to the ad shown from the credited dialog. onAdShow dismisses rewardDialog.
 * onRewardGranted marks the one-time ad task finished, dismisses creditedDialog and, if the
 * new-user task exists, shows a success dialog with the task's reward and the stored WeChat login
 * flag. The dialog's actions either open NewUserRedPacketActivity or call
 * NewUserRedPacketFlow.submitIfPending. onRewardFailed and onShowFailed do nothing.
 */
package com.dradenor.drama.ui.newuser

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.dradenor.drama.bean.res.TaskNewUserReward
import com.dradenor.drama.dialog.newuser.NewUserDialogAction
import com.dradenor.drama.dialog.newuser.NewUserRedPacketCreditedDialogFragment
import com.dradenor.drama.dialog.newuser.NewUserSuccessDialogFragment
import com.dradenor.drama.task.TaskManager
import unnamed.AdRewardListener

/**
 * Both dialog references are nullable, and a null one is just not dismissed.
 */
class RewardDialogCallback(private val creditedDialog: NewUserRedPacketCreditedDialogFragment?,private val host: FragmentActivity,
                           private val rewardDialog: NewUserRedPacketCreditedDialogFragment?
                           ) : AdRewardListener {
    override fun onAdShow() {
        rewardDialog?.let {
            // 广告显示后关闭弹窗
            it.dismissAllowingStateLoss()
        }
    }

    override fun onRewardFailed(ecpm: Double) {

    }

    override fun onShowFailed(){

    }
    override fun onRewardGranted(ecpm: Double, scale: Double, sourceKind: Int) {
        // This runs before the task check, so the ad task is marked finished even when the method
        // returns without a success dialog.
        TaskManager.setFinishOneTimeNormalAdTask(true)
        creditedDialog?.dismissAllowingStateLoss()
        // Without the new-user task no success dialog is shown.
        val reward = NewUserRedPacketFlow.taskStatus?.let { TaskNewUserReward(it.reward ?: 0.0, it.coin) } ?: return
        // A missing value counts as not logged in and is passed to the dialog as isLoggedIn.
        val isWechatLoggedIn = host.applicationContext
            .getSharedPreferences("login_state", Context.MODE_PRIVATE)
            .getBoolean("is_wechat_logged_in", false)
        val dialogTag = "NewUserSuccessDialogFragment"
        val fm = host.supportFragmentManager
        // Adds the success dialog only when none with this tag exists, so a second reward grant
        // does not stack another one.
        if (fm.findFragmentByTag(dialogTag) == null) {
            val dialog = NewUserSuccessDialogFragment().apply {
                // If the task's reward is null, this is a TaskNewUserReward with 0.0 and the
                // task's coin.
                this.reward = reward
                this.isLoggedIn = isWechatLoggedIn
                // LOGIN_WITHDRAW opens the login page, TO_WITHDRAW submits the task, and any
                // other action is ignored.
                this.callback = { action ->
                    when (action) {
                        NewUserDialogAction.LOGIN_WITHDRAW -> {
                            // The new activity is started from host, the activity given at
                            // construction.
                            this@RewardDialogCallback.host.let { it.startActivity(Intent(it, NewUserRedPacketActivity::class.java)) }
                        }
                        NewUserDialogAction.TO_WITHDRAW -> {
                            NewUserRedPacketFlow.submitIfPending()
                        }
                        else -> {}
                    }
                }
            }
            fm.beginTransaction().add(dialog, dialogTag).commitAllowingStateLoss()
        }
    }
}
