package unnamed

import android.content.Context
import android.util.Log

/**
 * The signed-in user as the dialogs show it (the profile's store, updated from /api/user/userinfo), and the
 * warning and error lines of the pay and signature helpers.
 */
object AlipayLogger {
    /** Stores the user in the profile's own store ([saveUser]). */
    fun setUserInfo(context: Context, user: UserVo) = saveUser(context, user)

    fun currentUser(context: Context): UserVo = loadUser(context)

    fun warn(context: Context?, biz: String, name: String, message: String) {
        Log.w(biz, "$name: $message")
    }

    fun logException(context: Context?, biz: String, name: String, t: Throwable) {
        Log.e(biz, name, t)
    }
}
