package unnamed

import com.dradenor.drama.event.DramaActionType

/** 剧集动作事件 */
data class DramaActionEvent(
    val dramaId: Long,
    val actionType: DramaActionType,
    val isAdded: Boolean // true=添加, false=移除
)
