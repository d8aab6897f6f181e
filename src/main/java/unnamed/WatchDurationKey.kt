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

/** The first watch-time slot not claimed yet, which the card scrolls to; -1 when every slot is claimed. */
fun List<ItemKey>.earnSignInTitlePosition(): Int = indexOfFirst { it is WatchDurationKey && it.slot.status != "CLAIMED" }
