package unnamed

import android.content.Context
import android.util.Log

/**
 * The signed-in user as the dialogs show it (stored from /api/user/userinfo), and the warning and
 * error lines of the pay and signature helpers.
 */
object AlipayLogger {
    data class User(val nickname: String?, val avatarUrl: String?)

    fun setUserInfo(context: Context, user: User) {
        context.getSharedPreferences("current_user", Context.MODE_PRIVATE).edit()
            .putString("nickname", user.nickname).putString("avatar_url", user.avatarUrl).apply()
    }

    fun currentUser(context: Context): User {
        val sp = context.getSharedPreferences("current_user", Context.MODE_PRIVATE)
        return User(sp.getString("nickname", null), sp.getString("avatar_url", null))
    }

    fun warn(context: Context?, biz: String, name: String, message: String) {
        Log.w(biz, "$name: $message")
    }

    fun logException(context: Context?, biz: String, name: String, t: Throwable) {
        Log.e(biz, name, t)
    }
}
