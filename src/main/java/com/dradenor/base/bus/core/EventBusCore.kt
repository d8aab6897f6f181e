package com.dradenor.base.bus.core

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.withStateAtLeast
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * An event bus keyed by event name. An event reaches observers whose owner is at least at the given state (one posted
 * while the owner is below that state reaches it when it gets there again); sticky observers also get the last event
 * posted before they started observing.
 */
class EventBusCore : ViewModel() {
    private val eventFlows = HashMap<String, MutableSharedFlow<Any>>()
    private val stickyEventFlows = HashMap<String, MutableSharedFlow<Any>>()

    private fun flowOf(name: String, sticky: Boolean): MutableSharedFlow<Any> = synchronized(this) {
        val flows = if (sticky) stickyEventFlows else eventFlows
        flows.getOrPut(name) { MutableSharedFlow(replay = if (sticky) 1 else 0, extraBufferCapacity = 64) }
    }

    fun postEvent(eventName: String, value: Any, timeMillis: Long) {
        viewModelScope.launch {
            delay(timeMillis)
            flowOf(eventName, false).emit(value)
            flowOf(eventName, true).emit(value)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> observeEvent(
        lifecycleOwner: LifecycleOwner,
        eventName: String,
        minActiveState: Lifecycle.State,
        dispatcher: CoroutineDispatcher,
        isSticky: Boolean,
        onReceived: (T) -> Unit
    ) {
        lifecycleOwner.lifecycleScope.launch {
            // Collected for the owner's whole life; each event waits until the owner is at minActiveState.
            flowOf(eventName, isSticky).collect { value ->
                lifecycleOwner.lifecycle.withStateAtLeast(minActiveState) {}
                withContext(dispatcher) { onReceived(value as T) }
            }
        }
    }
}
