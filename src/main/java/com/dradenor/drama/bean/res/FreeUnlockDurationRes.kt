package com.dradenor.drama.bean.res

import kotlinx.serialization.Serializable

/**
 * Free unlock duration of a drama, in seconds.
 */
@Serializable
data class FreeUnlockDurationRes(
    val duration: Long = 0L,
)
