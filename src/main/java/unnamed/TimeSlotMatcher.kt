package unnamed

import com.dradenor.drama.bean.res.TaskTimeSlotItemBean

/** The timed-cash slots: claimed strictly in index order, one slot matched by its task and index. */
object TimeSlotMatcher {
    fun isSameSlot(a: TaskTimeSlotItemBean, b: TaskTimeSlotItemBean) = a.taskId == b.taskId && a.index == b.index

    fun normalize(slots: List<TaskTimeSlotItemBean>) = slots.sortedBy { it.index }

    fun nextUnclaimed(slots: List<TaskTimeSlotItemBean>) = slots.firstOrNull { !AdStorage.isCollected(it.status) }

    /** The first unclaimed slot after [target], or null when [target] is the last open one. */
    fun nextSlotAfter(slots: List<TaskTimeSlotItemBean>, target: TaskTimeSlotItemBean): TaskTimeSlotItemBean? {
        val at = slots.indexOfFirst { isSameSlot(it, target) }
        if (at < 0) return null
        return slots.drop(at + 1).firstOrNull { !AdStorage.isCollected(it.status) }
    }

    /** Marks [claimed] CLAIMED, at [position] when that entry is the same slot, else wherever it is. */
    fun markClaimed(slots: List<TaskTimeSlotItemBean>, claimed: TaskTimeSlotItemBean, position: Int): List<TaskTimeSlotItemBean> {
        val at = if (position in slots.indices && isSameSlot(slots[position], claimed)) position
        else slots.indexOfFirst { isSameSlot(it, claimed) }
        return slots.mapIndexed { i, s -> if (i == at) s.copy(status = "CLAIMED") else s }
    }
}

/** A slot as the page shows it: the status in the upper-case form the page compares, WAIT when absent. */
fun TaskTimeSlotItemBean.toDisplay() = copy(status = status?.trim()?.uppercase() ?: "WAIT")
