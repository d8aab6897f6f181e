/*
 * Clickable span for the privacy agreement dialog that opens an in-app web page when tapped. The
 * URL is read from string resources through the application context. The dialog's own context
 * launches WebViewActivity, titled as either the user agreement or the privacy policy.
 */
package unnamed

import android.text.style.ClickableSpan
import android.view.View

import androidx.core.content.ContextCompat

import com.dradenor.drama.dialog.PrivacyAgreementDialog
import com.dradenor.drama.ui.web.WebViewActivity
import com.yangui.qiflfkklucky.R

class AgreementLinkSpan(private val dialog: PrivacyAgreementDialog, private val linkType: Int) : ClickableSpan() {
    override fun onClick(widget: View) {
        val context = dialog.requireContext()
        // 0 opens the user agreement, any other type the privacy policy
        when (linkType) {
            0 -> {
                val url = ContextCompat.getString(ApiEnvironment.requireAppContext(), R.string.url_user_agreement)
                WebViewActivity.start(context, url, "用户协议")
            }
            else -> {
                val url = ContextCompat.getString(ApiEnvironment.requireAppContext(), R.string.url_privacy_policy)
                WebViewActivity.start(context, url, "隐私政策")
            }
        }
    }
}
