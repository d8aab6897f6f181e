/*
 * Handles a finished favorite from the episode dialog, and mirrors FavoriteAction step for step.
 * It sets the favorite flag, redraws the screen and posts a FAVORITE event carrying true on the
 * application-wide bus. The FavoriteDrama payload is ignored, so a null result is still applied. A
 * change to either class likely belongs in both.
 */
package com.dradenor.drama.ui.play

import com.dradenor.base.bus.core.EventBusCore
import com.dradenor.base.bus.store.ApplicationScopeViewModelProvider
import com.dradenor.drama.bean.res.DramaInfoRes
import com.dradenor.drama.bean.res.FavoriteDrama
import com.dradenor.drama.event.DramaActionType
import unnamed.DramaActionEvent

/**
 * 选集弹窗收藏回调
 */
internal class EpisodeFavoriteAction(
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
