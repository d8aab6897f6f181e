/*
 * Holds one day's cell for the seven-day sign-in grid: display texts, UI state and what a claim
 * requires. It is Serializable, and the companion provides a sample instance.
 */
package com.dradenor.drama.ui.earn.model

import java.io.Serializable

/**
 * dayOffset defaults to dayNumber - 1, so day 1 gives offset 0 unless a value is passed
 * explicitly.
 */
data class EarnSevenDaySignCellVo(
    val dayNumber: Int,
    val dayOffset: Int = dayNumber - 1,
    val headerText: String,
    val rewardText: String,
    val centerStampText: String?,
    val state: EarnSevenDaySignCellUiState,
    val claimType: EarnSevenDaySignClaimType = EarnSevenDaySignClaimType.PURE_CASH, // Default to cash-only
    val adCountRequired: Int? = null,
    val videoDurationMinutes: Int? = null,
    val watchMinutesRequired: Int = 3,
    val videoCountRequired: Int = 1,
) : Serializable {
    companion object {
        /**
         * The sample is day 1 in the CLAIMED state, with the defaults PURE_CASH, 3 watch minutes
         * and 1 video.
         */
        fun mockInstance(): EarnSevenDaySignCellVo {
            return EarnSevenDaySignCellVo(
                dayNumber = 1,
                headerText = "签到标题测试",
                rewardText = "签到奖励测试",
                centerStampText = "签到中心测试",
                state = EarnSevenDaySignCellUiState.CLAIMED,


            )
        }
    }
}
