/*
 * Handles a finished unfavorite from the episode dialog, and mirrors UnfavoriteAction step for
 * step. It clears the favorite flag, redraws the screen and posts a FAVORITE event carrying false
 * on the application-wide bus. The FavoriteDrama payload is ignored, so a null result is still
 * applied. A change to either class likely belongs in both.
 */
package com.dradenor.drama.ui.play

import com.dradenor.base.bus.core.EventBusCore
import com.dradenor.base.bus.store.ApplicationScopeViewModelProvider
import com.dradenor.drama.bean.res.DramaInfoRes
import com.dradenor.drama.bean.res.FavoriteDrama
import com.dradenor.drama.event.DramaActionType
import unnamed.DramaActionEvent

/**
 * 选集弹窗取消收藏回调
 */
internal class EpisodeUnfavoriteAction(
    private val drama: DramaInfoRes,
    private val activity: DramaPlayActivity
) : (FavoriteDrama?) -> Unit {
    override fun invoke(favoriteDrama: FavoriteDrama?) {
        drama.isFavorite = false
        activity.refreshDramaState()
        // 发送短剧操作事件
        val event = DramaActionEvent(
            drama.id,
            DramaActionType.FAVORITE,
            false
        )
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .postEvent(DramaActionEvent::class.java.name, event, 0L)
    }
}
