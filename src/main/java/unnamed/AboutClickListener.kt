/*
 * Handles taps on the about screen according to action: 0 closes the activity, 1 counts taps up to
 * five, and any other value counts debug taps and, on the fifth, fills in and reveals the debug
 * info text. Both counters live on the activity, so every listener instance attached to it shares
 * them.
 */
package unnamed

import android.view.View
import com.dradenor.base.utils.SpUtils
import com.dradenor.drama.ui.profile.settings.AboutActivity
import com.talratra.guang.adcore.core.YGSdk

class AboutClickListener(
    val activity: AboutActivity,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> activity.finish()
            1 -> {
                val count = activity.clickCount
                // The count is capped at 5, so further taps leave it at 5.
                if (count < 5) activity.clickCount = count + 1
            }
            else -> {
                val dbg = activity.binding.tvDebugInfo
                // Once the text is shown, further taps change neither counter.
                if (dbg.visibility == View.VISIBLE) return
                activity.debugClickCount++
                if (activity.debugClickCount < 5) return
                activity.clickCount = 0
                activity.debugClickCount = 0
                val deviceId = YGSdk.getDeviceId(ApiEnvironment.appContext)
                // Falls back to "0" when no user id is stored.
                val userId = SpUtils.getString("key_user_id", "0")
                val curChannel = YGSdk.getCurChannel()
                val activityChannel = YGSdk.getActivityChannel()
                activity.binding.tvDebugInfo.text = buildString {
                    append("deviceId: ")
                    append(deviceId.orEmpty())
                    append("\nuserId: ")
                    append(userId)
                    append("\ncurChannel: ")
                    append(curChannel)
                    append("\nactivityChannel: ")
                    append(activityChannel)
                }
                activity.binding.tvDebugInfo.visibility = View.VISIBLE
            }
        }
    }
}
