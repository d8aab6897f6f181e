/*
 * Converts ad server responses and third-party SDK ad objects into the app's AdData, AdRequest and
 * TreeNode models, and launches an ad in a given Context. Two nested builders collect fields
 * first. RequestBuilder holds the app, link, media and payload values that toAdRequest consumes,
 * and ClickConfigBuilder holds the deep link, web and fallback URLs, a click mode and a view
 * config that extractBean consumes. The per-source converters pair a bytedance feed or express ad,
 * a Baidu NativeResponse, a GDT NativeUnifiedADData or a RecyclerAdSource with its AdResponse and
 * return a TreeNode. Every body runs through the runtime, and its result is cast to the declared
 * type.
 */
package com.zalroro.ad.yzz.adrequest

import android.content.Context
import com.baidu.mobads.sdk.api.NativeResponse
import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.zalroro.ad.yzz.adapter.quick.TreeNode
import com.zalroro.ad.yzz.bean.AdData
import com.zalroro.ad.yzz.bean.AdRequest
import com.zalroro.ad.yzz.innerconfig.urconfig.UrConfigKey
import com.zalroro.ad.yzz.ms.supporter.ad.recycler.RecyclerAdSource
import com.zalroro.ad.yzz.network.bean.response.AdResponse
import com.zalroro.ad.yzz.network.bean.response.ResponseExtra

// Method bodies run inside the protection runtime, selected by the numeric id.
object AdResponseMapper {

    /**
     * All fields are nullable and start null except type, which starts at 0. Setters return a
     * RequestBuilder so calls can be chained, and getters read the values back.
     */
    class RequestBuilder {
        private var appName:String? = null
        private var link:String? = null
        private var scheme:String? = null
        private var md5:String? = null
        private var video_id:String? = null
        private var package_name:String? = null
        private var title:String? = null
        private var desc:String? = null
        private var icon_url:String? = null
        private var image_url:String? = null
        /**
         * Nullable but initialised to 0 rather than null, unlike the isDwlod flag below it.
         */
        private var type:Int? = 0
        private var isDwlod: Int? = null
        private var payload: ResponseExtra?=null

        /**
         * The parameter keeps the snake_case name is_dwlod, so a call with named arguments must
         * write is_dwlod = value.
         */
        fun setDownloadFlag(is_dwlod: Int?): RequestBuilder {
            return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-14853, this, is_dwlod) as RequestBuilder
        }

        fun setType(type: Int?): RequestBuilder {
            return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-14850, this, type) as RequestBuilder
        }
        fun setLink(link: String?): RequestBuilder {
            return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-14851, this, link) as RequestBuilder
        }

        fun getLink(): String? {
            return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-14878, this, null) as String?
        }
        fun getPayload(): ResponseExtra? {
            return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-14880, this, null) as ResponseExtra?
        }


        fun setScheme(scheme: String?): RequestBuilder {
            return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-14877, this, scheme) as RequestBuilder
        }
        fun setVideoId(videoid: String?): RequestBuilder {
            return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-14879, this, videoid) as RequestBuilder
        }
        /**
         * Named arguments for this method and setAppName are kpa_mda5 and kpa_name, not md5 or
         * appName.
         */
        fun setMd5(kpa_mda5: String?): RequestBuilder {
            return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-14856, this, kpa_mda5) as RequestBuilder
        }
        fun setAppName(kpa_name: String?): RequestBuilder {
            return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-14849, this, kpa_name) as RequestBuilder
        }
        fun getVideoId(): String? {
            return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-14874, this, null) as String?
        }


        fun getMd5(): String? {
            return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-14855, this, null) as String?
        }

        fun getAppName(): String? {
            return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-14852, this, null) as String?
        }
        fun getPackageName(): String? {
            return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-14873, this, null) as String?
        }
        fun getTitle(): String? {
            return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-14876, this, null) as String?
        }
        fun getType(): Int? {
            return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-14875, this, null) as Int?
        }

        fun getDesc(): String? {
            return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-14870, this, null) as String?
        }

        fun getImageUrl(): String? {
            return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-14869, this, null) as String?
        }

        fun getIconUrl(): String? {
            return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-14872, this, null) as String?
        }

        fun getScheme(): String? {
            return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-14871, this, null) as String?
        }
        /**
         * No field is named adSlot, so this Int? comes entirely from the runtime.
         */
        fun getAdSlot(): Int? {
            return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-14866, this, null) as Int?
        }
    }
    /**
     * Three nullable URL fields and a nullable viewConfig sit beside clickMode, a non-null Int
     * that starts at 0.
     */
    class ClickConfigBuilder {
        private var deepLink: String? = null
        private var webUrl: String? = null
        private var fallbackUrl: String? = null
        private var clickMode: Int = 0
        private var viewConfig: UrConfigKey? = null

        /**
         * Uses the runtime's i entry point, which yields a primitive Int, so this getter needs no
         * cast and never returns null.
         */
        fun getClickMode(): Int {
            return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.i(-14862, this, null)
        }
        fun setDeepLink(link: String?): ClickConfigBuilder {
            return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-14863, this, link) as ClickConfigBuilder
        }

        fun setWebUrl(url: String?): ClickConfigBuilder {
            return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-14857, this, url) as ClickConfigBuilder
        }

        fun setFallbackUrl(url: String?): ClickConfigBuilder {
            return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-14864, this, url) as ClickConfigBuilder
        }

        fun setViewConfig(config: UrConfigKey?): ClickConfigBuilder {
            return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-14861, this, config) as ClickConfigBuilder
        }

        fun getViewConfig(): UrConfigKey? {
            return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-14858, this, null) as UrConfigKey?
        }

        fun getDeepLink():String?{
            return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-14860, this, null) as String?
        }

        fun getWebUrl():String?{
            return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-14859, this, null) as String?
        }

        fun getFallbackUrl():String?{
            return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-14854, this, null) as String?
        }
    }
    /**
     * The parameter is a ClickConfigBuilder despite its name. Because the cast is non-null, a null
     * result from the runtime throws here instead of reaching the caller.
     */
    fun extractBean(response: ClickConfigBuilder): AdData {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-14960, this, response) as AdData
    }

    /**
     * A void entry point, so unlike every converter in this object it returns nothing to the
     * caller.
     */
    fun launchAd(context: Context, bean: AdData, requestInfo: AdRequest) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-14956, this, context, bean, requestInfo)
    }

    /**
     * Each to...Adapter converter pairs one source ad object with the AdResponse it belongs to and
     * casts the runtime's result to a non-null TreeNode.
     */
    fun toRecyclerAdapter(tt: RecyclerAdSource, response: AdResponse): TreeNode {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-14957, this, tt, response) as TreeNode
    }

    /**
     * This variant and toFeedAdapter take different bytedance ad types, TTNativeExpressAd here and
     * TTFeedAd there.
     */
    fun toExpressAdapter(ad: TTNativeExpressAd, response: AdResponse): TreeNode {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-14867, this, ad, response) as TreeNode
    }

    /**
     * Unlike the adapter converters, this builds a bare AdData from the response alone, with no
     * SDK ad object.
     */
    fun toAdItem(response: AdResponse): AdData {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-14959, this, response) as AdData
    }

    fun toFeedAdapter(feed: TTFeedAd, response: AdResponse): TreeNode {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-14868, this, feed, response) as TreeNode
    }

    fun toBaiduAdapter(baiduInfo: NativeResponse, response: AdResponse): TreeNode {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-14865, this, baiduInfo, response) as TreeNode
    }

    fun toGdtAdapter(gdtInfo: NativeUnifiedADData, response: AdResponse): TreeNode {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-14958, this, gdtInfo, response) as TreeNode
    }

    /**
     * Derives an AdRequest straight from a response, whereas toAdRequest derives one from a
     * RequestBuilder.
     */
    fun toRequestInfo(response: AdResponse): AdRequest {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-14955, this, response) as AdRequest
    }
    /**
     * Six positional nullable strings whose meaning the signature does not name. Argument order is
     * the only contract, so swapping two of them still compiles without any warning.
     */
    fun buildResponse(first: String?, second: String?, third: String?, fourth: String?, fifth: String?, sixth: String?): AdResponse {
      return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-14953, this, first, second, third, fourth, fifth, sixth) as AdResponse
    }
    fun toAdRequest(builder: RequestBuilder): AdRequest {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-14954, this, builder) as AdRequest
    }
    fun toQuickAdapter(response: AdResponse): TreeNode {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-14950, this, response) as TreeNode
    }

    /**
     * Same signature as toQuickAdapter but a separate runtime id, so the two calls can build
     * different trees from the same response.
     */
    fun toQuickAdapterAlt(response: AdResponse): TreeNode {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-14949, this, response) as TreeNode
    }



}
