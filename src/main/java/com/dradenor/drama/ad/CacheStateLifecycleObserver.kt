/*
 * Undoes a registerCacheObserver registration when the host is destroyed: it detaches the
 * lifecycle observer and removes the entry from the channel.
 */
package com.dradenor.drama.ad

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.dradenor.drama.ad.AdStateChannel
import unnamed.ListenerEntry

/** 宿主销毁时注销对应的缓存状态监听，只执行一次。 */
class CacheStateLifecycleObserver(
    val channel: AdStateChannel,
    val entry: ListenerEntry
) : DefaultLifecycleObserver {
    override fun onDestroy(source: LifecycleOwner) {
        // The disposed flag stops repeat calls. The references are cleared so that the entry holds
        // neither the owner nor the observer.
        if (!entry.disposed) {
            entry.disposed = true
            val observer = entry.observer
            val owner = entry.ownerRef?.get()
            entry.observer = null
            entry.ownerRef = null
            // The owner is held weakly and may already be collected.
            if (observer != null && owner != null) {
                owner.lifecycle.removeObserver(observer)
            }
            channel.listeners.remove(entry)
        }
    }
}
