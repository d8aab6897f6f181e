/*
 * Removes its listener from TaskRegistry.listeners when the observed owner is destroyed, so the
 * registry no longer holds it.
 */
package com.dradenor.drama.task

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import unnamed.TaskFireListener
import unnamed.TaskRegistry

/**
 * 宿主销毁时注销任务触发监听。
 */
class TaskFireSubscriberObserverOne(private val listener: TaskFireListener) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        TaskRegistry.listeners.remove(listener)
    }
}
