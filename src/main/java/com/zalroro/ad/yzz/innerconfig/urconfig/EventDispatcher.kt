/*
 * Wraps an OnInfoEventListener in an InfoEventHandler at construction and keeps an int state
 * beside it. Dispatching response blocks and moving that state for a given AdConfig both go
 * through static calls keyed by constant ids.
 */
package com.zalroro.ad.yzz.innerconfig.urconfig

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8
import com.zalroro.ad.yzz.config.OnInfoEventListener
import com.zalroro.ad.yzz.network.bean.response.AdResponse3

class EventDispatcher(onInfoEventListener: OnInfoEventListener) {
    @JvmField
    var state = -1
    @JvmField
    var handler: InfoEventHandler?

    fun dispatch(block: AdResponse3.ResponseBlock?) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-12606, this, block)
    }

    fun updateState(state: Int?, controller: AdConfig?) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-12605, this, state, controller)
    }

    val isInfoReady: Boolean
        get() = A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.z(-12608, this, null)

    fun refreshState(targetState: Int?, controller: AdConfig?) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-12607, this, targetState, controller)
    }

    /**
     * Runs after state is set to -1, because property initializers and init blocks execute in
     * source order.
     */
    init {
        handler = InfoEventHandler(onInfoEventListener)
    }
}
