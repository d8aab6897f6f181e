package com.dradenor.drama.bean.res

import kotlinx.serialization.Serializable

/**
 * The deposit the piggy bank offers now.
 */
@Serializable
data class PiggyBankInfoBean(
    val principalAmount: Double = 0.0,
    val storageDays: Int = 0,
    val rate: Double = 0.0,
) : java.io.Serializable
