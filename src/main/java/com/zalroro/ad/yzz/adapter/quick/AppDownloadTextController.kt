/*
 * Download-button controller for one list item that builds on AppDownloadBase, giving it the card
 * data, the confirm TextView and a download listener. Both of its overrides get their result or
 * effect from the protect SDK class under fixed keys.
 */
package com.zalroro.ad.yzz.adapter.quick

import android.widget.TextView

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.zalroro.ad.yzz.bean.AdData
import com.zalroro.ad.yzz.bean.AdDownloadInfo
import com.zalroro.ad.yzz.bean.AppDownloadBase
import com.zalroro.ad.yzz.help.AdHelper

/**
 * Only holder, info and title are kept as fields; adData, flag, entry, position, content and extra
 * are plain parameters and are not stored.
 */
class AppDownloadTextController(
    @JvmField val adapter: QuickAutoAdapter,
    @JvmField val holder: QuickAutoAdapter.MyViewHolder?,
    @JvmField val info: AdDownloadInfo?,
    @JvmField val title: String?,
    adData: AdData?,
    flag: Boolean,
    entry: AdHelper.DownloadEntry?,
    position: Int,
    content: String?,
    extra: String?,
    downloadCardData: AdData,
    confirmView: TextView,
    listener: TTAppDownloadListener
) : AppDownloadBase(downloadCardData, confirmView, listener) {

    override fun isRevocable(): Boolean {
        // The returned boolean comes wholly from z with key -15571; nothing here computes it.
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.z(-15571, this, null)
    }

    override fun onDownloadClick(text: String, color: String) {
        // Passes the button text and color unchanged to v under key -15572.
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-15572, this, text, color)
    }
}
