package com.dradenor.drama.ui.newuser

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.dradenor.drama.dialog.newuser.NewUserRedPacketCreditedDialogFragment
import com.dradenor.drama.dialog.newuser.NewUserSuccessDialogFragment
import com.dradenor.drama.task.TaskManager
import unnamed.AdRewardListener

class RewardDialogCallback(private val creditedDialog: NewUserRedPacketCreditedDialogFragment?,private val host: FragmentActivity,
                           private val rewardDialog: NewUserRedPacketCreditedDialogFragment?
                           ) : AdRewardListener {
    override fun onAdShow() {
        rewardDialog?.let {
            // 广告显示后关闭弹窗
            it.dismissAllowingStateLoss()
        }
    }

    override fun onRewardProgress(process: Double) {

    }

    override fun onRewardClosed(){

    }
    override fun onRewardClaimed(balance: Double, ecpm: Double, adNetworkSlotId: Int) {
        // Marks the one-time ad task finished before the early return, so it is recorded even when
        // no rewards are available.
        TaskManager.setFinishOneTimeNormalAdTask(true)
        creditedDialog?.dismissAllowingStateLoss()
        // Without task rewards no success dialog is shown.
        val reward = NewUserRedPacketFlow.taskStatus?.rewards ?: return
        // A missing value counts as not logged in and is passed to the dialog as loggedIn.
        val isWechatLoggedIn = host.applicationContext
            .getSharedPreferences("login_state", Context.MODE_PRIVATE)
            .getBoolean("is_wechat_logged_in", false)
        val dialogTag = "DramaUnlockSuccessDialogFragment"
        val fm = host.supportFragmentManager
        if (fm.findFragmentByTag(dialogTag) == null) {
            val dialog = NewUserSuccessDialogFragment().apply {
                this.reward = reward
                this.loggedIn = isWechatLoggedIn
                // "login_wechat" opens the login page, "withdraw_now" submits the task, and any
                // other action is ignored.
                this.callback = { action ->
                    when (action) {
                        "login_wechat" -> {
                            host.startActivity(Intent(host, NewUserRedPacketActivity::class.java))
                        }
                        "withdraw_now" -> {
                            NewUserRedPacketFlow.submitIfPending()
                        }
                    }
                }
            }
            fm.beginTransaction().add(dialog, dialogTag).commitAllowingStateLoss()
        }
    }
}
