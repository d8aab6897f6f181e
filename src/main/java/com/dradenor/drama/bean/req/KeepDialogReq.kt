package com.dradenor.drama.bean.req

import kotlinx.serialization.Serializable

/**
 * Keep (retain-on-exit) dialog query with today's watch duration.
 */
@Serializable
data class KeepDialogReq(
    val watchDuration: Int,
)
