package unnamed

import com.dradenor.drama.bean.res.TaskDurationSlotBean

/** Watch-time slots against today's watch seconds: reached ones open, claimed ones stay claimed. */
object DurationSlotMapper {
    fun mapWatchSlots(slots: List<TaskDurationSlotBean>, todaySec: Long, enabled: Boolean) = slots.map {
        if (AdStorage.isCollected(it.status)) it
        else it.copy(status = if (enabled && todaySec >= it.seconds) "CAN_CLAIM" else "WAIT")
    }

    fun mapCoinSlots(slots: List<TaskDurationSlotBean>, todaySec: Long) = mapWatchSlots(slots, todaySec, true)
}
