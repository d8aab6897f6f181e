/*
 * Applies a finished unlike request to the drama on screen. It clears the like flag, lowers the
 * like count by one and redraws the screen before telling the rest of the app, so local listeners
 * see the new state first. The LikeDrama payload is never read, so a null result is still applied.
 */
package com.dradenor.drama.ui.play

import com.dradenor.base.bus.core.EventBusCore
import com.dradenor.base.bus.store.ApplicationScopeViewModelProvider
import com.dradenor.drama.bean.res.DramaInfoRes
import com.dradenor.drama.bean.res.LikeDrama
import com.dradenor.drama.event.DramaActionType
import unnamed.DramaActionEvent

/**
 * 取消点赞回调
 */
internal class UnlikeAction(
    private val drama: DramaInfoRes,
    private val activity: DramaPlayActivity
) : (LikeDrama?) -> Unit {
    override fun invoke(likeDrama: LikeDrama?) {
        drama.isLike = false
        drama.likeCount -= 1
        activity.refreshDramaState()
        // 发送短剧操作事件
        val event = DramaActionEvent(
            drama.id,
            DramaActionType.LIKE,
            false
        )
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .postEvent(DramaActionEvent::class.java.name, event, 0L)
    }
}
