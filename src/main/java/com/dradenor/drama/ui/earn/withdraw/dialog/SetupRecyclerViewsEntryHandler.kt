/*
 * Runs the daily sign only for a SignInDayKey entry whose day passes isTodaySigned; every other
 * entry tap does nothing.
 */
package com.dradenor.drama.ui.earn.withdraw.dialog

import unnamed.EarnTextFormatter
import unnamed.ItemKey
import unnamed.SignInDayKey

internal class SetupRecyclerViewsEntryHandler(
    private val fragment: BaseWithdrawBottomSheetFragment,
) : (Int, ItemKey) -> Unit {
    override fun invoke(position: Int, entryKey: ItemKey) {
        if (entryKey is SignInDayKey && EarnTextFormatter.isTodaySigned(entryKey.day)) {
            fragment.performDailySign()
        }
    }
}
