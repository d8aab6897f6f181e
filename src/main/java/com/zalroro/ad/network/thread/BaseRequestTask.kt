/*
 * Declares an open Runnable for a request built from a URL, an optional body, optional headers and
 * an optional RequestCallback. Both run and the TaskErrorHandler onError hook forward to an
 * external dispatcher, and a subclass can replace run.
 */
package com.zalroro.ad.network.thread

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8
import com.zalroro.ad.yzz.network.result.RequestCallback

// 方法体由加固 SDK 在 native 层实现
open class BaseRequestTask(
    private val url: String,
    private val body: Any?,
    private val headers: Map<String, String>?,
    private val callback: RequestCallback?
) :
    Runnable,
    TaskErrorHandler {

    override fun run() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9612, this, null)
    }

    override fun onError(error: Throwable) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9609, this, error)
    }
}
