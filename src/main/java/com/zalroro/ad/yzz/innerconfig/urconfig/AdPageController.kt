/*
 * Holds one ad page's state for a scene and implements AdPageConfig by forwarding every property and
 * method to a static call on A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8. Each call gets a constant
 * negative id, this controller and the caller's arguments. Construction creates an AdEngine, keeps
 * the scene and reads scene.key once to build the AppSectionStore. The shown code enforces no
 * order of calls.
 */
package com.zalroro.ad.yzz.innerconfig.urconfig

import android.content.Context
import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8
import com.zalroro.ad.yzz.adapter.quick.TreeNode
import com.zalroro.ad.yzz.bean.AdPageNeedData
import com.zalroro.ad.yzz.config.OnInfoEventListener
import com.zalroro.ad.yzz.config.PageOptions
import com.zalroro.ad.yzz.gudie.GuideConfig
import com.zalroro.ad.yzz.gudie.GuideInfo
import com.zalroro.ad.yzz.network.bean.response.AdPageResponse
import com.zalroro.ad.yzz.network.bean.response.AdResponse3
import com.zalroro.ad.yzz.network.bean.response.PageConfigResponse
import com.zalroro.ad.yzz.network.bean.response.SettingsResponse
import com.zalroro.ad.yzz.network.engine.AdEngine

// Member bodies run inside the protection SDK, selected by id; the fields hold the state it works on.
class AdPageController(scene: UrConfigKey) : AdPageConfig {
    @JvmField
    var ready: Boolean = false
    @JvmField
    var visible: Boolean = false
    @JvmField
    var adPageNeedData: AdPageNeedData? = null
    @JvmField
    var sessionIdText: String? = null
    @JvmField
    var minPriceList: List<Double>? = null
    @JvmField
    var maxPriceList: List<Double>? = null
    @JvmField
    var itemList: List<TreeNode>? = null
    @JvmField
    var pageConfig: PageConfigResponse? = null
    @JvmField
    var pageResponse: AdPageResponse? = null
    @JvmField
    var urlText: String? = null
    @JvmField
    var guideConfig: GuideConfig? = null
    @JvmField
    var guideInfo: GuideInfo? = null
    @JvmField
    var eventDispatcher: EventDispatcher? = null
    @JvmField
    var indexValue: Int = 0
    @JvmField
    var options: PageOptions? = null
    /**
     * These are non-null, unlike the nullable name, pageId and token properties declared below.
     */
    @JvmField
    var nameValue: String = ""
    @JvmField
    var pageIdValue: String = ""
    @JvmField
    var tokenValue: String = ""
    /**
     * limitValue and countValue start at -1, while indexValue starts at 0.
     */
    @JvmField
    var limitValue: Int = -1
    @JvmField
    var countValue: Int = -1
    /**
     * Created eagerly, so every controller owns its own engine rather than sharing one.
     */
    @JvmField
    val engine: AdEngine = AdEngine()
    @JvmField
    val sceneKey: UrConfigKey = scene
    /**
     * Built in the constructor, so the scene's key getter runs once here and the store receives
     * the string it returned at that moment.
     */
    @JvmField
    val keyHolder: AppSectionStore = AppSectionStore(scene.key)
    /**
     * A plain HashMap keyed by String; it is not synchronized, so writers on several threads would
     * need outside locking.
     */
    @JvmField
    val keyCounts: MutableMap<String, Int> = HashMap()

    /**
     * Each getter returns what the call yields, cast to the declared type; for a non-null type
     * such as UrConfigKey a null result throws at the cast, and a wrong type throws
     * ClassCastException.
     */
    override val scene: UrConfigKey
        get() = A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-12461, this, null) as UrConfigKey

    /**
     * Nullable casts such as String? let a null result through to the caller unchanged.
     */
    override val sessionId: String?
        get() = A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-12471, this, null) as String?
    override val name: String?
        get() = A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-12422, this, null) as String?
    override val pageId: String?
        get() = A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-12424, this, null) as String?
    override val pageNeedData: AdPageNeedData?
        get() = A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-12420, this, null) as AdPageNeedData?
    override val bidResponse: PageConfigResponse?
        get() = A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-12430, this, null) as PageConfigResponse?
    override val configResponse: AdResponse3?
        get() = A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-12371, this, null) as AdResponse3?
    override val adResponse: SettingsResponse?
        get() = A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-12473, this, null) as SettingsResponse?
    override val infoResponse: AdPageResponse?
        get() = A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-12470, this, null) as AdPageResponse?
    override val token: String?
        get() = A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-12418, this, null) as String?
    override val url: String?
        get() = A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-12419, this, null) as String?

    override val guideA: GuideInfo?
        get() = A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-12445, this, null) as GuideInfo?
    override val guideB: GuideConfig?
        get() = A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-12421, this, null) as GuideConfig?
    override val isPageReady: Boolean
        get() = A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.z(-12372, this, null)

    /**
     * List casts are unchecked for their elements: only the List itself is verified, so a wrong
     * element type fails later, where an element is read.
     */
    override val dispatcher: EventDispatcher?
        get() = A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-12427, this, null) as EventDispatcher?
    override val adItems: List<TreeNode>?
        get() = A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-12428, this, null) as List<TreeNode>?
    override val priceBounds: List<Double>?
        get() = A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-12450, this, null) as List<Double>?
    override val minPrices: List<Double>?
        get() = A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-12446, this, null) as List<Double>?
    override val networkEngine: AdEngine?
        get() = A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-12417, this, null) as AdEngine?
    override val isActive: Boolean
        get() = A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.z(-12431, this, null)
    /**
     * Boolean and Int getters use call variants whose results need no cast.
     */
    override val isVisible: Boolean
        get() = A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.z(-12425, this, null)

    override val index: Int
        get() = A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.i(-12432, this, null)
    override val count: Int
        get() = A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.i(-12423, this, null)
    override val title: String?
        get() = A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-12448, this, null) as String?
    override val subtitle: String?
        get() = A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-12447, this, null) as String?
    override val pageOptions: PageOptions?
        get() = A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-12426, this, null) as PageOptions?

    override fun onShow() {
        // Nothing comes back; this controller is the only real argument, and null fills the
        // argument slot.
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-12466, this, null)
    }

    override fun onHide() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-12468, this, null)
    }

    /**
     * The Context, which may be null, is passed through unchanged, and the Int result is returned
     * with no fallback applied here.
     */
    override fun getScreenWidth(context: Context?): Int {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.i(-12462, this, context)
    }

    override fun getScreenHeight(context: Context?): Int {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.i(-12479, this, context)
    }

    override fun getPaddingTop(context: Context?): Int {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.i(-12475, this, context)
    }

    override fun getPaddingLeft(context: Context?): Int {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.i(-12472, this, context)
    }

    /**
     * onCreate, onResume, onPause and onAttach all forward the same possibly-null Context, each
     * with its own id.
     */
    override fun onCreate(context: Context?) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-12449, this, context)
    }

    override fun onResume(context: Context?) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-12465, this, context)
    }

    override fun onPause(context: Context?) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-12467, this, context)
    }

    override fun onAttach(context: Context?) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-12429, this, context)
    }

    /**
     * The key string goes in as-is, and the Int index comes straight back.
     */
    override fun getKeyIndex(keyStore: String?): Int {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.i(-12474, this, keyStore)
    }

    /**
     * Setters return nothing and apply no null checks, so a null argument reaches the call as
     * given.
     */
    override fun setPageNeedData(pageNeedData: AdPageNeedData?) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-12464, this, pageNeedData)
    }

    override fun setPageOptions(options: PageOptions?) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-12452, this, options)
    }

    override fun setEventListener(listener: OnInfoEventListener?) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-12463, this, listener)
    }

    override fun setSessionId(sessionId: String?) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-12451, this, sessionId)
    }

    override fun setMinPrices(minPrices: List<Double?>?) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-12476, this, minPrices)
    }

    override fun setMaxPrices(maxPrices: List<Double?>?) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-12477, this, maxPrices)
    }

    override fun setOptions(options: PageOptions?) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-12458, this, options)
    }

    /**
     * Unlike the single-argument setters, the key and the value go to the call as two separate
     * arguments after this controller.
     */
    override fun setLimit(key: String, value: Int) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-12478, this, key, value)
    }

    override fun setInfoResponse(adInfos: AdPageResponse?) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-12457, this, adInfos)
    }

    override fun setItems(items: List<TreeNode?>?) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-12469, this, items)
    }

    override fun setBidResponse(adBid: PageConfigResponse?) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-12460, this, adBid)
    }

    override fun setReady(ready: Boolean) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-12480, this, ready)
    }

    /**
     * index is a nullable Int, so a null reaches the call as-is instead of being replaced by a
     * default.
     */
    override fun setIndex(index: Int?) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-12459, this, index)
    }

    override fun setUrl(url: String?) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-12454, this, url)
    }

    /**
     * Like setLimit, this passes the key and the count as separate arguments.
     */
    override fun setCount(key: String, count: Int) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-12453, this, key, count)
    }

    override fun setAdItemList(list: List<TreeNode?>?) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-12456, this, list)
    }

    /**
     * This is the last override; each member here, from scene to setVisible, uses its own distinct
     * id.
     */
    override fun setVisible(visible: Boolean) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-12455, this, visible)
    }

}
