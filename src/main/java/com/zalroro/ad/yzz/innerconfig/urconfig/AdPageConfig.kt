package com.zalroro.ad.yzz.innerconfig.urconfig

import android.content.Context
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

/**
 * The page state of one ad page as AdPageController keeps it (UrConfigState keeps the other shape, AdConfig).
 */
interface AdPageConfig {
    val scene: UrConfigKey
    val sessionId: String?
    val name: String?
    val pageId: String?
    val pageNeedData: AdPageNeedData?
    val bidResponse: PageConfigResponse?
    val configResponse: AdResponse3?
    val adResponse: SettingsResponse?
    val infoResponse: AdPageResponse?
    val token: String?
    val url: String?
    val guideA: GuideInfo?
    val guideB: GuideConfig?
    val isPageReady: Boolean
    val dispatcher: EventDispatcher?
    val adItems: List<TreeNode>?
    val priceBounds: List<Double>?
    val minPrices: List<Double>?
    val networkEngine: AdEngine?
    val isActive: Boolean
    val isVisible: Boolean
    val index: Int
    val count: Int
    val title: String?
    val subtitle: String?
    val pageOptions: PageOptions?
    fun onShow()
    fun onHide()
    fun getScreenWidth(context: Context?): Int
    fun getScreenHeight(context: Context?): Int
    fun getPaddingTop(context: Context?): Int
    fun getPaddingLeft(context: Context?): Int
    fun onCreate(context: Context?)
    fun onResume(context: Context?)
    fun onPause(context: Context?)
    fun onAttach(context: Context?)
    fun getKeyIndex(keyStore: String?): Int
    fun setPageNeedData(pageNeedData: AdPageNeedData?)
    fun setPageOptions(options: PageOptions?)
    fun setEventListener(listener: OnInfoEventListener?)
    fun setSessionId(sessionId: String?)
    fun setMinPrices(minPrices: List<Double?>?)
    fun setMaxPrices(maxPrices: List<Double?>?)
    fun setOptions(options: PageOptions?)
    fun setLimit(key: String, value: Int)
    fun setInfoResponse(adInfos: AdPageResponse?)
    fun setItems(items: List<TreeNode?>?)
    fun setBidResponse(adBid: PageConfigResponse?)
    fun setReady(ready: Boolean)
    fun setIndex(index: Int?)
    fun setUrl(url: String?)
    fun setCount(key: String, count: Int)
    fun setAdItemList(list: List<TreeNode?>?)
    fun setVisible(visible: Boolean)
}
