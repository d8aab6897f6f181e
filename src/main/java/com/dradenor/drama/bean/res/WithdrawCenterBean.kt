package com.dradenor.drama.bean.res

import kotlinx.serialization.Serializable

/**
 * The withdraw sheet's data.
 */
@Serializable
data class WithdrawCenterBean(
    val cashOptions: List<WithdrawOptionBean>? = null,
    val coinOptions: List<WithdrawOptionBean>? = null,
    val redpacketOptions: List<WithdrawOptionBean>? = null,
    val cashRateDesc: String? = null,
    val signinInfo: TaskSignInBean? = null,
    val userRewardAccount: UserAccountBean? = null,
    val piggyBankInfo: PiggyBankInfoBean? = null,
    val piggyBankRange: PiggyBankRangeBean? = null,
    val piggyBankBaseInfo: PiggyBankBaseInfoBean? = null,
    val withdrawRetentionInfo: WithdrawRetentionInfoBean? = null,
    val upWithdrawRateBaseInfo: UpWithdrawRateBaseInfo? = null,
    val nextWithdrawAmount: Double = 0.0,
) {
    /** A deposit can be made when the piggy bank offers a principal. */
    fun canDeposit() = (piggyBankInfo?.principalAmount ?: 0.0) > 0.0
}
