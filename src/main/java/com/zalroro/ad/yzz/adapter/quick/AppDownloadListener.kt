/*
 * Receives download-progress events from the TTAppDownloadListener interface for one ad item. Each
 * event is handed, along with this instance and the event's byte counts and names, to
 * A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v under its own negative key. The constructor values
 * (adapter, title, download info, flag, ad data, download entry, position and texts) are exposed
 * as read-only JVM fields on the instance that every call passes along.
 */
package com.zalroro.ad.yzz.adapter.quick

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.zalroro.ad.yzz.bean.AdData
import com.zalroro.ad.yzz.bean.AdDownloadInfo
import com.zalroro.ad.yzz.help.AdHelper

class AppDownloadListener(
    @JvmField val adapter: QuickAutoAdapter,
    @JvmField val title: String?,
    @JvmField val info: AdDownloadInfo?,
    @JvmField val flag: Boolean,
    @JvmField val adData: AdData?,
    @JvmField val entry: AdHelper.DownloadEntry?,
    @JvmField val position: Int,
    @JvmField val content: String?,
    @JvmField val extra: String?
) : TTAppDownloadListener {
    override fun onDownloadActive(
        totalBytes: Long,
        currBytes: Long,
        fileName: String?,
        appName: String?
    ) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-15662, this, totalBytes, currBytes, fileName, appName)
    }

    override fun onDownloadFailed(
        totalBytes: Long,
        currBytes: Long,
        fileName: String?,
        appName: String?
    ) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-15661, this, totalBytes, currBytes, fileName, appName)
    }

    /**
     * Finish reports no current byte count, so only the total and the names go with key -15664.
     */
    override fun onDownloadFinished(totalBytes: Long, fileName: String?, appName: String?) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-15664, this, totalBytes, fileName, appName)
    }

    override fun onDownloadPaused(
        totalBytes: Long,
        currBytes: Long,
        fileName: String?,
        appName: String?
    ) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-15663, this, totalBytes, currBytes, fileName, appName)
    }

    override fun onIdle() {
        // onIdle has no arguments, so null fills the payload slot after this.
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-15658, this, null)
    }

    override fun onInstalled(fileName: String?, appName: String?) {
        // Install carries only file and app names, no byte counts.
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-15657, this, fileName, appName)
    }
}
