/*
 * Relays each download state from TTAppDownloadListener (active, failed, finished, paused, idle,
 * installed) to v with its own id, this object and the SDK's arguments in their given order,
 * keeping the adapter, info, click flag, listener, position and three keys as fields.
 */
package com.zalroro.ad.yzz.adapter.quick

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.zalroro.ad.yzz.bean.AdData
import com.zalroro.ad.yzz.bean.AdDownloadInfo
import com.zalroro.ad.yzz.help.AdHelper

// Callbacks are forwarded by id to the protected implementation.
class TTAppDownloadListenerImpl(
    val adapter: QuickAdapter,
    val key: String,
    val info: AdDownloadInfo,
    val isClicked : Boolean,
    val adData: AdData,
    val downloadListener: AdHelper.AdHelperDownloadListener?,
    val position: Int,
    val key1: String,
    val key2: String,
) : TTAppDownloadListener {
    /**
     * Both byte counts pass unchanged; for totalBytes 1000 and currBytes 250, v receives 1000 then
     * 250 after this, followed by the two names.
     */
    override fun onDownloadActive(
        totalBytes: Long,
        currBytes: Long,
        fileName: String?,
        appName: String?
    ) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-15417, this, totalBytes, currBytes, fileName, appName)
    }

    override fun onDownloadFailed(totalBytes: Long, currBytes: Long, fileName: String?, appName: String?) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-15420, this, totalBytes, currBytes, fileName, appName)
    }

    /**
     * This state has no current byte count, so only the total and the two names follow this.
     */
    override fun onDownloadFinished(totalBytes: Long, fileName: String?, appName: String?) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-15419, this, totalBytes, fileName, appName)
    }

    override fun onDownloadPaused(totalBytes: Long, currBytes: Long, fileName: String?, appName: String?) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-15414, this, totalBytes, currBytes, fileName, appName)
    }

    /**
     * With no SDK arguments, a null is sent after this, as in the other argument-free callbacks.
     */
    override fun onIdle() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-15413, this, null)
    }

    /**
     * Only the file and app names are passed; no byte counts come with this state.
     */
    override fun onInstalled(fileName: String?, appName: String?) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-15416, this, fileName, appName)
    }
}
