/*
 * Routes the unlock-success dialog's action strings to the activity: unlocking again with that
 * dialog, exchanging coins through the view model, or resuming playback. Any other string is
 * ignored. The dialog comes through a shared reference cell, so it can be filled in after this
 * handler is built and before the dialog fires an action.
 */
package com.dradenor.drama.ui.play

import android.util.Log
import com.dradenor.drama.dialog.unlock.DramaUnlockSuccessDialogFragment
import kotlin.jvm.internal.Ref
import unnamed.ObserverFunctionAdapter

/**
 * 解锁成功对话框动作回调
 */
internal class UnlockDialogActionHandler(
    private val activity: DramaPlayActivity,
    private val successDialog: Ref.ObjectRef<DramaUnlockSuccessDialogFragment>
) : (String) -> Unit {
    override fun invoke(action: String) {
        when (action) {
            "unlock_again" -> {
                // 对话框为延迟初始化变量，未赋值时按 lateinit 规则报错
                val dialog = successDialog.element
                    ?: throw UninitializedPropertyAccessException("lateinit property successDialog has not been initialized")
                // The dialog itself is handed over, so the activity works on the same dialog
                // instance that raised the action.
                activity.unlockAgain(12L, dialog)
            }
            "exchange" -> {
                // Each exchange tap attaches a new activity-scoped observer, and
                // UnlockExchangeResultHandler handles every result.
                activity.viewModel.exchangeUnlockDuration().observe(activity, ObserverFunctionAdapter(1, UnlockExchangeResultHandler(activity)))
            }
            "close", "continue_watch" -> {
                // Both close and continue-watch resume playback; only continue-watch is logged.
                if (action == "continue_watch") {
                    Log.d("DramaPlayActivity", "User chose to continue watching")
                }
                activity.resumePlayback()
            }
        }
    }
}
