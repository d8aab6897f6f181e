/*
 * Starts WebViewActivity with the trimmed URL and does nothing when the URL is empty after
 * trimming.
 */
package unnamed

import android.content.Context
import android.content.Intent

import com.dradenor.drama.ui.web.WebViewActivity

object WebViewCompanion {
    @JvmStatic
    fun openUrl(context: Context, url: String, title: String) {
        val target = url.trim()
        if (target.isEmpty()) return
        context.startActivity(Intent(context, WebViewActivity::class.java).apply {
            putExtra("extra_url", target)
            // A whitespace-only title is left out, so the activity receives no extra_title.
            if (!title.isBlank()) {
                putExtra("extra_title", title.trim())
            }
        })
    }
}
