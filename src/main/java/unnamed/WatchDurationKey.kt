package unnamed

import com.dradenor.drama.bean.res.TaskDurationSlotBean

data class WatchDurationKey(
    val slot: TaskDurationSlotBean
) : ItemKey() {
    /**
     * Fixed at construction from round alone; other slot fields never change it.
     */
    override val key: String = "watch_${slot.round}"

    override fun toString(): String = "WatchDuration(slot=$slot)"
}
