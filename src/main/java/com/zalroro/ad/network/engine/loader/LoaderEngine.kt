/*
 * Declares an internal EventReporter with a companion that has an enable switch and a load entry.
 * Each body, static or instance, forwards its receiver and arguments to one external dispatcher
 * under its own negative constant.
 */
package com.zalroro.ad.network.engine.loader

import android.content.Context

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8

// 方法体由加固 SDK 在 native 层实现
internal class LoaderEngine : EventReporter {

    companion object {

        @JvmStatic
        fun setEnabled(enable: Boolean) {
            A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9647, this, enable)
        }

        fun load(context: Context, bid: String) {
            A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9648, this, context, bid)
        }
    }

    override fun report(context: Context, bid: String) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-9641, this, context, bid)
    }
}
