/*
 * Applies a finished favorite request. It sets the drama's favorite flag, redraws the screen, then
 * posts a FAVORITE event carrying true on the application-wide bus, keyed by the event class name
 * with no delay. No count changes, unlike the like callbacks. The FavoriteDrama payload is never
 * read, so a null result is still applied.
 */
package com.dradenor.drama.ui.play

import com.dradenor.base.bus.core.EventBusCore
import com.dradenor.base.bus.store.ApplicationScopeViewModelProvider
import com.dradenor.drama.bean.res.DramaInfoRes
import com.dradenor.drama.bean.res.FavoriteDrama
import com.dradenor.drama.event.DramaActionType
import unnamed.DramaActionEvent

/**
 * 收藏成功回调
 */
internal class FavoriteAction(
    private val drama: DramaInfoRes,
    private val activity: DramaPlayActivity
) : (FavoriteDrama?) -> Unit {
    override fun invoke(favoriteDrama: FavoriteDrama?) {
        drama.isFavorite = true
        activity.refreshDramaState()
        // 发送短剧操作事件
        val event = DramaActionEvent(
            drama.id,
            DramaActionType.FAVORITE,
            true
        )
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .postEvent(DramaActionEvent::class.java.name, event, 0L)
    }
}
