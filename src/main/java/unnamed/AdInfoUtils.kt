package unnamed

import com.talratra.guang.adcore.ad.data.AdInfo
import com.talratra.guang.adcore.core.YGSdk
import org.json.JSONObject

/** What the app reads off a loaded ad, and its show and click reports. */
object AdInfoUtils {
    fun getAdChannel(info: AdInfo?): String = info?.adRealSourceId ?: info?.sourceId ?: "unknown"

    fun getAdType(info: AdInfo?): String = info?.rewardType() ?: "reward_video"

    fun getAdStyle(info: AdInfo?): String = if (info?.isDataSaver == true) "data_saver" else "video"

    fun getAdId(info: AdInfo?): String = info?.adCodeId.orEmpty()

    fun toText(info: AdInfo?): String? = info?.let { "${getAdChannel(it)} ${getAdType(it)} ecpm=${it.ecpm}" }

    fun reportShow(info: AdInfo?, adPosition: String, adContentId: String) = report("dradenor_ad_show", info, adPosition, adContentId)

    fun reportClick(info: AdInfo?, adPosition: String, adContentId: String) = report("dradenor_ad_click", info, adPosition, adContentId)

    private fun report(event: String, info: AdInfo?, adPosition: String, adContentId: String) {
        val json = JSONObject()
        json.put("ad_position", adPosition)
        json.put("ad_content_id", adContentId)
        json.put("ad_channel", getAdChannel(info))
        json.put("dradenor_ad_type", getAdType(info))
        json.put("dradenor_ad_ecpm", info?.ecpm ?: 0.0)
        json.put("dradenor_ad_id", getAdId(info))
        YGSdk.track(event, json)
    }

    /** Hands every task that fires to [listener] until [owner] is destroyed. */
    fun subscribeTask(owner: androidx.lifecycle.LifecycleOwner, listener: TaskFireListener) {
        TaskRegistry.listeners.add(listener)
        owner.lifecycle.addObserver(com.dradenor.drama.task.TaskFireSubscriberObserverOne(listener))
    }
}
