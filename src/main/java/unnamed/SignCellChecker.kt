package unnamed

import com.dradenor.drama.ui.earn.model.EarnSevenDaySignCellVo
import com.dradenor.drama.ui.earn.model.EarnSevenDaySignClaimType

/** Whether a signable day's condition is met: a day that asks for ads needs that many rewarded ads watched today. */
object SignCellChecker {
    fun isSignable(cell: EarnSevenDaySignCellVo): Boolean =
        cell.claimType != EarnSevenDaySignClaimType.WATCH_AD || AppClock.todayLookAdCount >= (cell.adCountRequired ?: 0)
}
