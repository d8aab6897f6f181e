/*
 * Handles a sign-in list item event, signing in directly only when the item is a SignInDayKey
 * whose day EarnTextFormatter reports as ready to sign.
 */
package com.dradenor.drama.ui.earn

import unnamed.ItemKey
import unnamed.SignInDayKey
import unnamed.EarnTextFormatter

internal class DailySignClaimListener(
    private val fragment: BaseEarnFragment,
) : (Int, ItemKey) -> Unit {
    override fun invoke(v: Int, item: ItemKey) {
                val signInDay = item as? SignInDayKey ?: return
                if (EarnTextFormatter.isReadyToSign(signInDay.day)) {
                    fragment.performDirectDailySign()
                }
    }
}
