package com.dradenor.drama.bean.res

import kotlinx.serialization.Serializable

/**
 * App settings read by the task manager and the screens.
 */
@Serializable
data class AppConfigBean(
    val keepDialogInterval: Int = 0,
    val monthlyEstimatedIncome: String? = null,
    /** What follows a withdraw's success dialog: "dialog" or "mini_program" open the WeChat mini program below. */
    val withdrawSuccessAction: String? = null,
    /** The original id (gh_...) of that WeChat mini program. */
    val withdrawMiniProgramId: String? = null,
)
