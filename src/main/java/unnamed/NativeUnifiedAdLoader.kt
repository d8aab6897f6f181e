package unnamed

import com.qq.e.ads.nativ.NativeUnifiedADData

/** Loads GDT unified native ads for one request; UnifiedAdListener reports the outcome to [callback]. */
class NativeUnifiedAdLoader(
    @JvmField val callback: Callback,
    @JvmField val params: Map<String, Any?>,
    @JvmField val tag: String?
) {
    /** Told the loaded ad or why none came. */
    interface Callback {
        fun notifyAdSuccess(ad: UnifiedNativeAd, tag: String?)

        fun notifyAdFailed(code: Int, message: String?)
    }
}

/** One loaded GDT unified native ad with the loader, parameters and tag of its request. */
class UnifiedNativeAd(
    @JvmField val loader: NativeUnifiedAdLoader,
    @JvmField val data: NativeUnifiedADData,
    @JvmField val params: Map<String, Any?>,
    @JvmField val tag: String?
)
