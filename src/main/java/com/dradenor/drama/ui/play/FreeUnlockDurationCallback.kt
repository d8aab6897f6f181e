/*
 * Handles the free-duration response: it clears the activity's pending flag, then either keeps a
 * positive free time or blocks playback and offers the unlock dialog. With more than zero seconds,
 * the value is saved in SpUtils under a per-drama key, copied to the activity, and the play state
 * is refreshed. Otherwise playback gets the UNLOCK reason and the lucky task is paused. An unlock
 * dialog is then reused or built, and its button choices go to NoFreeDurationActionCallback
 * through a shared holder.
 */
package com.dradenor.drama.ui.play

import android.util.Log
import androidx.core.os.bundleOf
import com.dradenor.base.utils.SpUtils
import com.dradenor.drama.bean.res.FreeUnlockDurationRes
import com.dradenor.drama.dialog.unlock.DramaUnlockDialogFragment
import kotlin.jvm.internal.Ref
import unnamed.DurationFormatter

/**
 * 免费解锁时长接口成功回调。
 */
class FreeUnlockDurationCallback(
    private val activity: DramaPlayActivity
) : ((FreeUnlockDurationRes) -> Unit) {
    override fun invoke(res: FreeUnlockDurationRes) {
        activity.freeDurationPending = false
        val apiFreeSeconds = res.freeDuration
        if (apiFreeSeconds > 0) {
            // The key is built from the drama id and the prefix, so each drama keeps its own
            // stored value.
            val key = DurationFormatter.buildKey(activity.dramaId, "free_duration_")
            SpUtils.putLong(key, apiFreeSeconds)
            activity.freeDuration = apiFreeSeconds
            activity.refreshPlayState(isGlobalChange = false)
            Log.d("DramaPlayActivity", "API returned free duration: (${apiFreeSeconds}s)")
        } else {
            Log.d("DramaPlayActivity", "API returned 0 free duration, showing unlock dialog")
            val gate = activity.playbackGate
            gate.addReason(PlaybackGate.Reason.UNLOCK)
            gate.refresh()

            val info = res.seriesUnlockInfo
            // These are the fallbacks when seriesUnlockInfo or its fields are null: 6 watch
            // minutes and 3.0 cash, which toString turns into "3.0".
            val freeDurationMin = info?.freeDuration ?: 6
            val cashReward = info?.redpacket ?: 3.0

            activity.luckyTask?.apply {
                isPaused = true
                retryCount = 0
                isShowing = false
            }

            val unlockDialog = Ref.ObjectRef<DramaUnlockDialogFragment?>()

            val fm = activity.supportFragmentManager
            val cashYuan = cashReward.toString()
            // The action callback gets the same holder as the dialog, which is filled just below,
            // so the unlock action can reach the dialog later.
            val actionCallback = NoFreeDurationActionCallback(activity, unlockDialog)
            // 已有解锁弹窗时复用，否则新建（受限用户不弹出）
            val existing = fm.findFragmentByTag("DramaUnlockDialogFragment")
            unlockDialog.element = if (existing != null) {
                existing as DramaUnlockDialogFragment
            } else {
                DramaUnlockDialogFragment().apply {
                    arguments = bundleOf(
                        "arg_watch_minutes" to freeDurationMin,
                        "arg_cash_yuan" to cashYuan
                    )
                    // The dialog's primary button sends 1 (watch the ad to unlock), the other sends 0.
                    callback = { actionCallback(if (it == 1) "unlock" else "go_other") }
                    if (!SpUtils.getBoolean("video_feed_restricted_user", false)) {
                        show(fm, "DramaUnlockDialogFragment")
                    }
                }
            }
        }
    }
}
