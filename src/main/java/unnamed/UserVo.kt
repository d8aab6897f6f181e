package unnamed

import android.content.Context
import com.dradenor.drama.bean.res.UserInfoBean

/** The user as the profile shows and edits it; kept on the device in the "profile_user" preferences. */
data class UserVo(
    val userId: String = "",
    val nickname: String = "",
    val gender: String = "",
    val birthday: String = "",
    val signature: String = "",
    val avatarUrl: String? = null,
    /** The user saved an edit on this device (the edit sheet stamps last_modified_ms). */
    val edited: Boolean = false,
) : java.io.Serializable

/** The user saved on this device (the profile edit sheet writes the same keys). */
fun loadUser(context: Context): UserVo {
    val sp = context.applicationContext.getSharedPreferences("profile_user", Context.MODE_PRIVATE)
    return UserVo(
        userId = sp.getString("user_id", "").orEmpty(),
        nickname = sp.getString("nickname", "").orEmpty(),
        gender = sp.getString("gender", "").orEmpty(),
        birthday = sp.getString("birthday", "").orEmpty(),
        signature = sp.getString("signature", "").orEmpty(),
        avatarUrl = sp.getString("avatar_url", null),
        edited = sp.contains("last_modified_ms"),
    )
}

fun saveUser(context: Context, user: UserVo) {
    context.applicationContext.getSharedPreferences("profile_user", Context.MODE_PRIVATE).edit()
        .putString("user_id", user.userId)
        .putString("nickname", user.nickname)
        .putString("gender", user.gender)
        .putString("birthday", user.birthday)
        .putString("signature", user.signature)
        .putString("avatar_url", user.avatarUrl)
        .apply()
}

/** The server's id always; nickname and avatar edited on this device win over the server's. */
fun UserInfoBean.mergeUserInfo(local: UserVo): UserVo = local.copy(
    userId = userId.toString(),
    nickname = local.nickname.takeIf { local.edited && it.isNotBlank() } ?: nickname.orEmpty().ifBlank { local.nickname },
    avatarUrl = local.avatarUrl?.takeIf { local.edited && it.isNotBlank() } ?: headimage?.takeIf { it.isNotBlank() } ?: local.avatarUrl,
)
