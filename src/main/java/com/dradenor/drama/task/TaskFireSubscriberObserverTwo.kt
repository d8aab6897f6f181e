/*
 * Like TaskFireSubscriberObserverOne, drops its listener from TaskRegistry.listeners in the
 * observed owner's onDestroy.
 */
package com.dradenor.drama.task

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import unnamed.TaskFireListener
import unnamed.TaskRegistry

class TaskFireSubscriberObserverTwo(private val listener: TaskFireListener) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        TaskRegistry.listeners.remove(listener)
    }
}
