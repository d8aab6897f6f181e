package com.dradenor.drama.ui.earn.model

import java.io.Serializable

/** The seven-day sign-in dialog's content, passed as its argument. */
data class EarnSevenDaySignDialogVo(
    val taskId: Long,
    val cells: List<EarnSevenDaySignCellVo>,
    val totalYuanHighlight: String,
    val nextWithdrawDays: Int,
    val nextWithdrawAmount: Double,
    val remindSwitchDefaultOn: Boolean,
) : Serializable
