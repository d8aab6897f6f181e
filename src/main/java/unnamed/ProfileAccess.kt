package unnamed

import android.content.Context

/** Who may edit the profile: users logged in with WeChat. */
object ProfileAccess {
    fun canEdit(context: Context): Boolean =
        context.applicationContext.getSharedPreferences("login_state", Context.MODE_PRIVATE)
            .getBoolean("is_wechat_logged_in", false)
}
