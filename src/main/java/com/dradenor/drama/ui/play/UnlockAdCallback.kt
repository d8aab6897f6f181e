package com.dradenor.drama.ui.play

import android.util.Log
import androidx.fragment.app.DialogFragment
import com.dradenor.drama.task.TaskManager
import unnamed.AdRewardListener
import unnamed.AppClock

/**
 * The unlock ad of the drama player: the dialog that asked for it closes when the ad shows, and a
 * granted reward submits the unlock task, whose result the activity turns into free watch time.
 */
class UnlockAdCallback(
    private val activity: DramaPlayActivity,
    private val taskId: Long,
    private val userTaskId: Long,
    private val dialog: DialogFragment,
) : AdRewardListener {
    override fun onAdShow() {
        dialog.dismissAllowingStateLoss()
    }

    override fun onShowFailed() {
        Log.w("DramaPlayActivity", "unlock ad failed to show, playback stays locked")
    }

    override fun onRewardGranted(ecpm: Double, scale: Double, sourceKind: Int) {
        AppClock.notifyReward()
        TaskManager.taskSubmit(
            taskId = taskId, userTaskId = userTaskId, ecpm = ecpm,
            onResult = DramaPlayActivitySubmitUnlockTaskSuccess(activity),
            onError = { Log.e("DramaPlayActivity", "unlock task submit failed: $it") },
        )
    }
}
