/*
 * Ignores its string argument, posts a SwipeEvent(true) on the application-scoped event bus under
 * the event class's name with 0L as the last argument, then finishes the play activity.
 */
package com.dradenor.drama.ui.play

import com.dradenor.base.bus.core.EventBusCore
import com.dradenor.base.bus.store.ApplicationScopeViewModelProvider
import unnamed.SwipeEvent

/**
 * 确认返回回调。
 */
class ConfirmBackActionCallback(
    private val activity: DramaPlayActivity
) : ((String) -> Unit) {
    override fun invoke(it: String) {
        val event = SwipeEvent(true)
        val eventBus = ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
        eventBus.postEvent(SwipeEvent::class.java.name, event, 0L)
        activity.finish()
    }
}
