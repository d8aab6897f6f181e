/*
 * Applies a finished like request to the drama on screen. It sets the like flag, raises the like
 * count by one and redraws the screen before posting the change, so local state is current first.
 * The LikeDrama payload is never read, so a null result is still applied.
 */
package com.dradenor.drama.ui.play

import com.dradenor.base.bus.core.EventBusCore
import com.dradenor.base.bus.store.ApplicationScopeViewModelProvider
import com.dradenor.drama.bean.res.DramaInfoRes
import com.dradenor.drama.bean.res.LikeDrama
import com.dradenor.drama.event.DramaActionType
import unnamed.DramaActionEvent

/**
 * 点赞成功回调
 */
internal class LikeAction(
    private val drama: DramaInfoRes,
    private val activity: DramaPlayActivity
) : (LikeDrama?) -> Unit {
    override fun invoke(likeDrama: LikeDrama?) {
        drama.isLike = true
        drama.likeCount += 1
        activity.refreshDramaState()
        // 发送短剧操作事件
        val event = DramaActionEvent(
            drama.id,
            DramaActionType.LIKE,
            true
        )
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .postEvent(DramaActionEvent::class.java.name, event, 0L)
    }
}
