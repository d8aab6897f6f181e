/*
 * Extends AppDownloadBase, handing it adDataTarget, textView and listener, and answers two hooks
 * through static calls that take an id and this object; adapter, holder, info and sourceId are
 * kept as public fields.
 */
package com.zalroro.ad.yzz.adapter.quick

import android.widget.TextView
import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.zalroro.ad.yzz.bean.AdData
import com.zalroro.ad.yzz.bean.AdDownloadInfo
import com.zalroro.ad.yzz.bean.AppDownloadBase
import com.zalroro.ad.yzz.help.AdHelper

// Callbacks are forwarded by id to the protected implementation.
class AppDownloadBaseImpl(
    val adapter: QuickAdapter,
    val holder: QuickAdapter.MyViewHolder,
    val info: AdDownloadInfo,
    val sourceId: String,
    adData: AdData,
    isClicked: Boolean,
    downloadListener: AdHelper.AdHelperDownloadListener?,
    position: Int,
    key1: String,
    key2: String,
    adDataTarget: AdData,
    textView: TextView?,
    listener: TTAppDownloadListener?
) : AppDownloadBase(adDataTarget, textView, listener) {
    /**
     * The result is the Boolean returned by z for this object; the v calls here have no result to
     * use.
     */
    override fun isRevocable(): Boolean {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.z(-15418, this, null)
    }

    /**
     * The sourceId parameter shadows the field of the same name; the parameter goes to v, and the
     * field stays reachable through this.
     */
    override fun onDownloadClick(sourceId: String?, downId: String?) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-15423, this, sourceId, downId)
    }
}
