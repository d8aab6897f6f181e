/*
 * Builds the READY cache-state record for an ad slot from an optional ad info and, in debug builds
 * only, logs how its fields were derived under the AdLoadMonitor tag.
 */
package unnamed

import android.util.Log
import com.dradenor.drama.ad.AdCacheState.Transition
import com.talratra.guang.adcore.ad.data.AdInfo

object AdCacheStateLogger {
    @JvmStatic
    fun createReadyState(info: AdInfo?, slot: String): AdCacheState {
        val transition: Transition = Transition.READY
        val realSourceId = info?.adRealSourceId
        // True only when a real source id exists and contains "wbl".
        val isDataSaver = info != null && realSourceId != null && realSourceId.contains("wbl")
        val sourceId = info?.adRealSourceId
        val channel = AdInfoUtils.getAdChannel(info)
        val adType = AdInfoUtils.getAdType(info)
        // A missing info or ecpm falls back to 0.0.
        val ecpm: Double = info?.ecpm ?: 0.0
        val result = AdCacheState(slot, transition, true, isDataSaver, sourceId, channel, adType, ecpm)
        // The message is always built, but only the Log.i call below depends on the debug flag.
        val message = "AdCacheState.ready: slot=" + slot + " adRealSourceId=" + info?.adRealSourceId + " sourceId=" + info?.sourceId + " -> isDataSaver=" + isDataSaver + " channel=" + channel + " adType=" + adType
        if (ApiEnvironment.defaultConfig.isDebug) {
            Log.i("AdLoadMonitor", message)
        }
        return result
    }
}
