package unnamed

import com.dradenor.drama.bean.res.TaskSignInBean
import com.dradenor.drama.bean.res.TaskStatusItemBean
import com.dradenor.drama.ui.earn.model.EarnSevenDaySignCellUiState
import com.dradenor.drama.ui.earn.model.EarnSevenDaySignCellVo
import com.dradenor.drama.ui.earn.model.EarnSevenDaySignClaimType
import com.dradenor.drama.ui.earn.model.EarnSevenDaySignDialogVo
import java.math.BigDecimal

/** Turns the sign-in state into the seven-day cells the earn page, the withdraw sheet and the dialog show. */
object EarnSignInHelper {

    fun toDialogVo(signIn: TaskSignInBean): EarnSevenDaySignDialogVo {
        val days = signIn.days.orEmpty()
        // Today is the signable day, or else the last signed one; the day after it is "tomorrow".
        val today = days.indexOfFirst { it.canSign }.takeIf { it >= 0 } ?: days.indexOfLast { it.signed }
        val cells = days.mapIndexed { i, day ->
            val adCount = day.condition?.adCount ?: 0
            EarnSevenDaySignCellVo(
                dayNumber = i + 1,
                dayOffset = day.dayOffset,
                headerText = "第${i + 1}天",
                rewardText = yuan(day.reward ?: 0.0) + "元",
                centerStampText = if (day.signed) "已签" else null,
                state = when {
                    day.signed -> EarnSevenDaySignCellUiState.CLAIMED
                    day.canSign -> EarnSevenDaySignCellUiState.CAN_SIGN
                    i == days.lastIndex -> EarnSevenDaySignCellUiState.DAY7_FINAL
                    i == today + 1 -> EarnSevenDaySignCellUiState.TOMORROW
                    else -> EarnSevenDaySignCellUiState.UPCOMING
                },
                claimType = if (adCount > 0) EarnSevenDaySignClaimType.WATCH_AD else EarnSevenDaySignClaimType.PURE_CASH,
                adCountRequired = adCount.takeIf { it > 0 },
            )
        }
        return EarnSevenDaySignDialogVo(
            taskId = signIn.taskId,
            cells = cells,
            totalYuanHighlight = yuan(days.sumOf { it.reward ?: 0.0 }) + "元",
            nextWithdrawDays = signIn.nextWithdrawDays ?: 0,
            nextWithdrawAmount = signIn.nextWithdrawAmount ?: 0.0,
            remindSwitchDefaultOn = false,
        )
    }

    /** The dialog model from the sign-in task's own days, when it has any (the sign-in state not loaded yet). */
    fun buildDialogVo(item: TaskStatusItemBean): EarnSevenDaySignDialogVo? = item.days?.takeIf { it.isNotEmpty() }?.let {
        toDialogVo(TaskSignInBean(taskId = item.taskId, cycleStartDay = item.cycleStartDay ?: 1,
            consecutiveDays = item.consecutiveDays ?: 0, nextWithdrawDays = item.nextWithdrawDays,
            nextWithdrawAmount = item.nextWithdrawAmount, days = it))
    }

    /** 0.30 -> "0.3", 3.0 -> "3". */
    private fun yuan(amount: Double) = BigDecimal.valueOf(amount).setScale(2, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()

    /** Today is signed when no day can be signed any more and at least one day is signed. */
    fun isSignedToday(signIn: TaskSignInBean): Boolean =
        signIn.days.orEmpty().let { days -> days.none { it.canSign } && days.any { it.signed } }
}
