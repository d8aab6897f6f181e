package unnamed

import com.dradenor.drama.bean.res.TaskBubbleItemBean
import com.dradenor.drama.bean.res.TaskSignInDayBean
import com.dradenor.drama.bean.res.TaskCenterBean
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

    /** A timed slot's reward as shown on its card: whole coins, or yuan ("0.1元"). */
    fun rewardAmountText(item: TaskTimeSlotItemBean): String =
        if (isCoinSlot(item)) "${item.reward.toInt().coerceAtLeast(0)}金币" else CommonUtils.formatAmount(item.reward) + "元"

    /** Whether any timed slot of the center can be claimed now. */
    fun hasClaimable(center: TaskCenterBean): Boolean = center.timeSlot?.slots.orEmpty().any { AdStorage.isClaimable(it.status) }

    /** A timed slot's amount on its card (the same text as [rewardAmountText]). */
    fun formatRewardDisplay(item: TaskTimeSlotItemBean): String = rewardAmountText(item)

    /** A sign-in day is signed from the list when the server says it can be signed today. */
    fun isReadyToSign(day: TaskSignInDayBean): Boolean = day.canSign

    /** A watch-duration slot's cash amount, with "元" when [withUnit]. */
    fun formatSlotAmount(slot: TaskDurationSlotBean, withUnit: Boolean): String =
        CommonUtils.formatAmount(slot.reward) + if (withUnit) "元" else ""

    /** A watch-duration slot's condition: "看N分钟" (seconds under a minute count as one minute). */
    fun slotLabel(slot: TaskDurationSlotBean): String = "看${((slot.seconds + 59) / 60).coerceAtLeast(1)}分钟"

    /** A coin slot's amount: whole coins, with "金币" when [withUnit]. */
    fun formatAmount(slot: TaskDurationSlotBean, withUnit: Boolean): String =
        slot.reward.toInt().coerceAtLeast(0).toString() + if (withUnit) "金币" else ""

    /** A coin slot's bottom line: "已领取" once claimed, else its watch condition. */
    fun formatBottomLabel(slot: TaskDurationSlotBean): String =
        if (AdStorage.isCollected(slot.status)) "已领取" else slotLabel(slot)

    /** A coin slot shows its bubble when it carries an extra multiplier. */
    fun hasBubble(slot: TaskDurationSlotBean): Boolean = isBubbleSlot(slot)

    /** The watch-short card's extra line: today's watch time in whole minutes, while slots remain to watch for. */
    fun extraText(slots: List<TaskDurationSlotBean>, todaySec: Long): String? =
        if (slots.any { it.seconds > todaySec }) "今日已看${todaySec / 60}分钟" else null

    /** Puts the crash event's type into its body; the header itself travels beside the body. */
    @JvmStatic
    fun applyHeader(payload: CrashPayload, header: com.apm.insight.entity.Header, type: com.apm.insight.CrashType) {
        payload.put("crash_type", type.name)
    }

    /** A floating bubble's title: what it pays. */
    fun formatBubbleTitle(item: TaskBubbleItemBean): String = if (item.rewardType.contains("coin")) "金币" else "红包"

    /** A timed slot's amount in the header action: whole coins, or yuan with "元". */
    fun formatSlotAmount(item: TaskTimeSlotItemBean): String =
        if (isCoinSlot(item)) item.reward.toInt().coerceAtLeast(0).toString() else CommonUtils.formatAmount(item.reward) + "元"

    /** A sign-in day the user can sign now (today's cell, not yet signed): tapping it signs. */
    fun isTodaySigned(day: com.dradenor.drama.bean.res.TaskSignInDayBean): Boolean = day.canSign && !day.signed
}
