package unnamed

import com.dradenor.drama.bean.res.TaskDurationSlotBean
import com.dradenor.drama.bean.res.TaskTimeSlotItemBean

/** Rules and texts of the earn page's reward slots. */
object EarnTextFormatter {

    /** A timed slot pays coins when its rewardType is "coin"; any other type pays cash. */
    fun isCoinSlot(item: TaskTimeSlotItemBean): Boolean = item.rewardType == "coin"

    fun isCoinReward(item: TaskTimeSlotItemBean): Boolean = isCoinSlot(item)

    /** A slot is claimed under its own task id; a slot without one (0) under the timed task's. */
    fun slotTaskId(slot: TaskTimeSlotItemBean, timedTaskId: Long): Long =
        if (slot.taskId != 0L) slot.taskId else timedTaskId

    fun resolveSubmitTaskId(slot: TaskTimeSlotItemBean, timedTaskId: Long): Long = slotTaskId(slot, timedTaskId)

    /** A watch-duration slot shows its "奖励+N%" bubble only when it carries an extra multiplier. */
    fun isBubbleSlot(slot: TaskDurationSlotBean): Boolean = slot.extraMultiplier > 0

    /** Puts the crash event's type into its body; the header itself travels beside the body. */
    @JvmStatic
    fun applyHeader(payload: CrashPayload, header: com.apm.insight.entity.Header, type: com.apm.insight.CrashType) {
        payload.put("crash_type", type.name)
    }

    /** A sign-in day the user can sign now (today's cell, not yet signed): tapping it signs. */
    fun isTodaySigned(day: com.dradenor.drama.bean.res.TaskSignInDayBean): Boolean = day.canSign && !day.signed
}
