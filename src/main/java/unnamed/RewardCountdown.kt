package unnamed

import android.os.CountDownTimer

/** The feed's reward countdown; the feed cancels and clears it when its view goes. */
object RewardCountdown {
    @JvmField
    var timer: CountDownTimer? = null
}
