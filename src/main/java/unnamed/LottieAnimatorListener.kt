package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.airbnb.lottie.LottieAnimationView

/** Kind 1: when the withdraw banner's animation ends, the banner and its overlay go. */
class LottieAnimatorListener(private val view: LottieAnimationView, private val kind: Int) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        view.removeAnimatorListener(this)
        CrashLogHelper.hideWithdrawBanner()
    }
}
