/*
 * Dispatches clicks on the teen mode screen by mode: close the activity, toggle agreement,
 * continue to password setup, or open the privacy statement in a web view.
 */
package unnamed

import android.view.View

import androidx.core.content.ContextCompat

import com.dradenor.drama.teenmode.TeenModeActivity
import com.dradenor.drama.teenmode.TeenModePasswordActivity
import com.dradenor.drama.ui.web.WebViewActivity
import com.yangui.qiflfkklucky.R

class TeenModeClickListener(val activity: TeenModeActivity, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> activity.finish()
            // The agreement state is held only in the ivAgree selected flag, and mode 2 reads it
            // to gate navigation.
            1 -> activity.binding.ivAgree.isSelected = !activity.binding.ivAgree.isSelected
            2 -> {
                if (!activity.binding.ivAgree.isSelected) {
                    activity.showToast("请先同意《儿童个人信息保护规则》")
                } else {
                    TeenModePasswordActivity.start(activity, 0)
                }
            }
            else -> {
                // open privacy protection
                val url = ContextCompat.getString(ApiEnvironment.requireAppContext(), R.string.url_teen_privacy_agreement)
                // Every mode other than 0, 1 or 2 lands here, negative values included. The URL
                // comes from a string resource through the application context.
                WebViewActivity.start(activity, url, "儿童隐私保护声明")
            }
        }
    }
}
