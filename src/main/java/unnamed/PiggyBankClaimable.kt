/*
 * Wraps a piggy bank withdraw detail so it gains data-class equality and copy.
 */
package unnamed

import com.dradenor.drama.bean.res.PiggyBankWithdrawDetailBean

data class PiggyBankClaimable(
    val detail: PiggyBankWithdrawDetailBean,
)
