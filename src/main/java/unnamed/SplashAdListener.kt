package unnamed

import com.dradenor.drama.ui.splash.SplashActivity
import com.talratra.guang.adcore.ad.listener.SimpleAdListener
import com.talratra.guang.adcore.core.bean.ErrorInfo

/** The splash ad's listener: a loaded splash ad is shown; whenever it is over, one way or another, the app goes on to its home. */
class SplashAdListener(private val activity: SplashActivity) : SimpleAdListener() {
    override fun onAdLoaded() = activity.showSplashAd()

    override fun onAdFailed(msg: String?) = activity.startMainActivity()

    override fun onAdShowFailed(errorInfo: ErrorInfo?) = activity.startMainActivity()

    override fun onSkippedVideo() = activity.startMainActivity()

    override fun onAdClosed() = activity.startMainActivity()
}
