package unnamed

import android.util.Log
import com.dradenor.drama.ad.AdCacheState.Transition
import com.talratra.guang.adcore.ad.data.AdInfo

object AdCacheStateLogger {
    @JvmStatic
    fun createReadyState(info: AdInfo?, slot: String): AdCacheState {
        val transition: Transition = Transition.READY
        val m = info?.adRealSourceId
        // True only when a real source id exists and contains "wbl".
        val x = info != null && m != null && m.contains("wbl")
        val y = info?.adRealSourceId
        val z = AdInfoUtils.getAdChannel(info)
        val adType = AdInfoUtils.getAdType(info)
        val ecpm: Double = info?.ecpm ?: 0.0
        val result = AdCacheState(slot, transition, true, x, y, z, adType, ecpm)
        val s3 = "AdCacheState.ready: slot=" + slot + " adRealSourceId=" + info?.adRealSourceId + " sourceId=" + info?.sourceId + " -> isDataSaver=" + x + " channel=" + z + " adType=" + adType
        // The message is built every time but logged only when the environment is in debug.
        if (ApiEnvironment.defaultConfig.isDebug) {
            Log.i("AdLoadMonitor", s3)
        }
        return result
    }
}
