/*
 * Wraps the Transition enum naming the stages of an ad cache.
 */
package com.dradenor.drama.ad

class AdCacheState {
    /** 广告缓存状态的流转阶段。 */
    enum class Transition { INFLIGHT, READY, CONSUMED, NETWORK_FAIL }
}
