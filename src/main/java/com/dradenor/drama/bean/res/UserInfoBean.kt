/*
 * Holds a user's profile, login flags, teen-mode and account data, decoded with
 * kotlinx.serialization.
 */
package com.dradenor.drama.bean.res

import kotlinx.serialization.Serializable

/**
 * Fields with defaults may be absent from the input, but userRewardAccount, restoreInfo and
 * contentType have none, so decoding fails when any is missing, even though the first two accept
 * null.
 */
@Serializable
data class UserInfoBean(
    val userId: Long = 0L,
    val prdId: String? = null,
    val deviceId: String? = null,
    val nickname: String? = null,
    val headimage: String? = null,
    val gender: Int = 0,
    val isWeChatLogin: Boolean = false,
    val teenModeEnabled: Boolean = false, //true为启用了青少年模式， false为没有启用青少年模式
    val isRestrictedUser: Boolean = false,
    val isLuckUser: Boolean = true,
    val userRewardAccount: UserAccountBean?,
    val restoreInfo: RestoreInfo?,
    val contentType: Int,
    /** The app's settings (keep-dialog interval, estimated monthly income, withdraw-success action); TaskManager.appConfig. */
    val appConfig: AppConfigBean? = null,
)
