/*
 * Runs one of several sign-in dialog animation steps, chosen by caseIndex. Case 0 slides the
 * banner card in from the right edge and, when that ends, queues case 2. Case 1 starts the
 * fragment's float animation, but only while the fragment is still shown. Any other value pops
 * both coin icons into view.
 */
package unnamed

import android.view.animation.OvershootInterpolator
import com.dradenor.drama.dialog.incentive.AdvanceSignInDialogFragment

class AdvanceSignInRunnable(val fragment: AdvanceSignInDialogFragment, val caseIndex: Int) : Runnable {
    override fun run() {
        when (caseIndex) {
            0 -> {
                val binding = fragment.binding!!
                val card = binding.bannerContainer
                // Starting one full screen width to the right places the card just off-screen
                // before it slides back to 0.
                val screenWidth = fragment.resources.displayMetrics.widthPixels.toFloat()

                card.translationX = screenWidth
                card.alpha = 0f
                card.scaleX = 0.88f

                card.animate()
                    .translationX(0f)
                    .alpha(1f)
                    .scaleX(1f)
                    .setDuration(520)
                    .setInterpolator(OvershootInterpolator(1.08f))
                    .withEndAction(AdvanceSignInRunnable(fragment, 2))
                    .start()
            }
            1 -> {
                // Returns early if the fragment was detached or dismissed before this ran, so the
                // animation never starts on a dialog that is gone.
                if (!fragment.isAdded || fragment.isDismissed) return
                fragment.startFloatAnimation()
            }
            else -> {
                val binding = fragment.binding!!
                listOf(binding.ivCoinLeft, binding.ivCoinRight).forEachIndexed { index, icon ->
                    icon.scaleX = 0.6f
                    icon.scaleY = 0.6f
                    // Index 0 starts at once and index 1 starts 80 ms later, which staggers the
                    // two coins; alpha animates to 1 from whatever value it already had.
                    icon.animate()
                        .scaleX(1f).scaleY(1f).alpha(1f)
                        .setStartDelay(index * 80L)
                        .setDuration(280)
                        .setInterpolator(OvershootInterpolator(2f))
                        .start()
                }
            }
        }
    }
}
