package com.dradenor.drama.bean.res

import kotlinx.serialization.Serializable

/**
 * App settings read by the task manager and the screens.
 */
@Serializable
data class AppConfigBean(
    val keepDialogInterval: Int = 0,
    val monthlyEstimatedIncome: String? = null,
)
