/*
 * Declares an internal AdLoader2 whose load takes a config, a context, a response, a key, request
 * info and a LoadCallback. It also nests a listener built from a response, an AdvanceSignLoader
 * and that callback. Every body, including the companion accessors, forwards its receiver and
 * arguments to one external dispatcher keyed by a distinct negative constant, and passes null when
 * the member takes no argument.
 */
package com.zalroro.ad.network.engine.loader

import android.content.Context

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8
import com.zalroro.ad.yzz.adrequest.bean.AdRequestInfo
import com.zalroro.ad.yzz.innerconfig.urconfig.AdConfig
import com.zalroro.ad.yzz.ms.AdvanceSignLoader
import com.zalroro.ad.yzz.ms.supporter.ad.recycler.RecyclerAdSource
import com.zalroro.ad.yzz.ms.supporter.loader.AdLoadError
import com.zalroro.ad.yzz.network.bean.response.AdResponse

// 方法体由加固 SDK 在 native 层实现
internal class RewardLoader : AdLoader2 {

    companion object {

        private var cachedTime = 0L

        /**
         * Has no backing field, so every read goes back to the dispatcher and may yield a
         * different Boolean each time.
         */
        val isEnabled: Boolean
            get() {
                return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.z(-9643, this, null)
            }

        fun setTime(time: Long) {
            A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9644, this, time)
        }

        /**
         * Works like isEnabled: a getter with no backing field, read again as a Long on each
         * access.
         */
        val getTime: Long
            get() = A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.j(-9638, this, null)

        fun reset() {
            A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9637, this, null)
        }
    }

    override fun load(
        config: AdConfig,
        context: Context,
        response: AdResponse,
        key: String,
        requestInfo: AdRequestInfo,
        callback: LoadCallback
    ) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9635, this, config, context, response, key, requestInfo, callback)
    }

    /**
     * A plain nested class, so it holds no hidden reference to a RewardLoader. Its three callbacks
     * can reach only the three private constructor values.
     */
    class AdvanceSignCallback(
        private val adResponse: AdResponse,
        private val source: AdvanceSignLoader,
        private val callback: LoadCallback
    ) : AdvanceSignLoader.OnAdvanceSignClickListener {

        override fun onSuccess(list: MutableList<RecyclerAdSource>) {
            A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9639, this, list)
        }

        override fun onDismiss() {
            A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9634, this, null)
        }

        override fun onError(error: AdLoadError) {
            A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9640, this, error)
        }
    }
}
