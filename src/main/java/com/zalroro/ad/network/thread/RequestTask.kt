/*
 * Specialises BaseRequestTask for a typed CallbackApiTask, passes every constructor value to the
 * base class, and overrides run with its own dispatcher call.
 */
package com.zalroro.ad.network.thread

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8
import com.zalroro.ad.yzz.network.result.CallbackApiTask

// 方法体由加固 SDK 在 native 层实现
class RequestTask<T>(
    url: String,
    private val body: Any?,
    headers: Map<String, String>?,
    private val callback: CallbackApiTask<T>?
) : BaseRequestTask(url, body, headers, callback) {

    override fun run() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9611, this, null)
    }
}
