/*
 * Maps the luck-unlock dialog's action strings to activity calls. One action starts another forced
 * luck unlock, and close or continue-watch resume playback, with only continue-watch logged. Any
 * other string is ignored without error.
 */
package com.dradenor.drama.ui.play

import android.util.Log

/**
 * 运气解锁成功对话框动作回调
 */
internal class LuckDialogActionHandler(private val activity: DramaPlayActivity) : (String) -> Unit {
    override fun invoke(action: String) {
        when (action) {
            "unlock_again" -> activity.unlockDrama(forceLuckUnlock = true)
            "close", "continue_watch" -> {
                if (action == "continue_watch") {
                    Log.d("DramaPlayActivity", "User chose to continue watching")
                }
                activity.resumePlayback()
            }
        }
    }
}
