package unnamed

import com.dradenor.drama.bean.res.TaskTimeSlotItemBean

/** What a timed-cash success dialog's primary button does next: claim [slot] (none when all are done). */
data class NextAction(
    val slot: TaskTimeSlotItemBean?,
    val taskId: Long,
    val needAd: Boolean,
    val actionText: String,
    val isRedPacketAction: Boolean,
    val useAdClaim: Boolean,
)
