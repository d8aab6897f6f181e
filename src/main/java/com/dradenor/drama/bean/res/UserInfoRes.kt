package com.dradenor.drama.bean.res

import kotlinx.serialization.Serializable

/**
 * Answer of /api/user/userinfo.
 */
@Serializable
data class UserInfoRes(
    val userId: Long = 0L,
    val nickname: String? = null,
    val headimage: String? = null,
    val isRestrictedUser: Boolean = false,
    val isLuckUser: Boolean = false,
    val userRewardAccount: UserAccountBean? = null,
    val contentType: Int = 0,
)
