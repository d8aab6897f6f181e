package unnamed

import android.widget.ImageView
import androidx.annotation.DrawableRes
import coil.load
import com.dradenor.drama.bean.res.UserAccountBean
import java.util.Locale

/** Balance texts of the user's reward account, and the user's avatar. */
object AccountTextFormatter {

    /** Loads the avatar from url; fallbackRes shows while it loads and if it fails. */
    fun loadAvatar(url: String, view: ImageView, @DrawableRes fallbackRes: Int) {
        view.load(url) {
            placeholder(fallbackRes)
            error(fallbackRes)
        }
    }

    /** Coins are whole: 1234.0 shows as "1234". */
    fun coinText(account: UserAccountBean): String = account.coinBalance.toLong().toString()

    /** The red-packet (cash) balance in yuan. */
    fun cashText(account: UserAccountBean): String = money(account.redpacketBalance)

    fun formatRedYuan(account: UserAccountBean): String = money(account.redpacketBalance)

    fun formatRedPacketAmount(account: UserAccountBean): String = money(account.redpacketBalance)

    /** The WeChat-withdrawable balance in yuan. */
    fun formatWechatYuan(account: UserAccountBean): String = money(account.wechatBalance)

    fun formatWechatAmount(account: UserAccountBean): String = money(account.wechatBalance)

    /**
     * The app's money rule (as CommonUtils.formatMoney): 0 shows "0", a whole amount shows no
     * decimals (2.00 -> "2"), anything else is cut to one decimal (1.23 -> "1.2", 1.05 -> "1.0").
     */
    private fun money(amount: Double): String {
        if (amount == 0.0) return "0"
        val formatted = "%.2f".format(Locale.US, amount)
        return if (formatted.endsWith("00")) formatted.substringBefore('.') else formatted.dropLast(1)
    }

    /** The array at the end of a path of nested objects, or null when a step is missing. */
    @JvmStatic
    fun optArray(json: org.json.JSONObject, vararg path: String): org.json.JSONArray? {
        var node: org.json.JSONObject = json
        for (key in path.dropLast(1)) node = node.optJSONObject(key) ?: return null
        return node.optJSONArray(path.last())
    }

    private val reportExecutor by lazy { java.util.concurrent.Executors.newSingleThreadExecutor() }

    /** The one background thread reports are sent from. */
    @JvmStatic
    fun getExecutor(): java.util.concurrent.Executor = reportExecutor

    /** Logs an error a helper caught and carried on from. */
    @JvmStatic
    fun logError(t: Throwable) {
        android.util.Log.w("AppError", t)
    }
}
