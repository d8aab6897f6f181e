package unnamed

/** Posted on the app event bus when a WeChat login ends: true once the server login succeeded. */
data class LoginResultEvent(val isLoggedIn: Boolean)
