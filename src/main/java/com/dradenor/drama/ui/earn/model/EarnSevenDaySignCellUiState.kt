package com.dradenor.drama.ui.earn.model

/** A seven-day sign-in cell: signable today, tomorrow's, later, signed, or the last (day 7) cell. */
enum class EarnSevenDaySignCellUiState { CAN_SIGN, TOMORROW, UPCOMING, CLAIMED, DAY7_FINAL }
