/*
 * Runs one of three steps for the withdraw success dialog, chosen by mode: hide the tip view, fade
 * it out, or play the success voice and animation once.
 */
package unnamed

import android.view.View

import com.dradenor.drama.audio.AudioScene
import com.dradenor.drama.ui.earn.withdraw.dialog.WithdrawApplySuccessDialogFragment

class WithdrawApplySuccessRunnable(
    val fragment: WithdrawApplySuccessDialogFragment,
    val mode: Int,
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> fragment.binding?.tipView?.visibility = View.GONE
            1 -> {
                if (fragment.isAdded) {
                    // The 250 ms fade ends by running mode 0, which sets the tip to GONE. When the
                    // fragment is not added, nothing happens.
                    fragment.binding?.tipView?.animate()?.alpha(0f)?.setDuration(250)
                        ?.withEndAction(WithdrawApplySuccessRunnable(fragment, 0))
                        ?.start()
                }
            }
            else -> {
                // voicePlayed makes a second run do nothing. Repeat count 0 plays the animation a
                // single time.
                if (fragment.isAdded && fragment.binding != null && !fragment.voicePlayed) {
                    fragment.voicePlayed = true
                    AudioPlayer.play(AudioScene.VOICE_WITHDRAW_SIGNED, null)
                    fragment.binding!!.animationView.setRepeatCount(0)
                    fragment.binding!!.animationView.playAnimation()
                }
            }
        }
    }
}
