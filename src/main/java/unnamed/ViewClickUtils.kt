package unnamed

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import com.yangui.qiflfkklucky.R

/** Effects that draw the eye to a dialog's main button, and the novel category colours. */
object ViewClickUtils {

    /**
     * Makes the button breathe: it swells by 8% and back, pulses times, starting after delayMs.
     * The animation stops with the view once it leaves the window.
     */
    fun applyClickEffect(view: View, pulses: Int, delayMs: Long) {
        val scale = 1.08f
        val animator = ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, scale, 1f),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, scale, 1f),
        ).apply {
            duration = PULSE_MS
            repeatCount = (pulses - 1).coerceAtLeast(0)
            startDelay = delayMs
        }
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) = Unit
            override fun onViewDetachedFromWindow(v: View) = animator.cancel()
        })
        animator.start()
    }

    /** Colour resource of a novel category id; ids not listed get the sci-fi colour. */
    fun categoryColor(categoryId: String): Int = when (categoryId) {
        "fantasy" -> R.color.novel_cover_fantasy
        "urban" -> R.color.novel_cover_urban
        "history" -> R.color.novel_cover_history
        "game" -> R.color.novel_cover_game
        "wuxia" -> R.color.novel_cover_wuxia
        "modern" -> R.color.novel_cover_modern
        "mystery" -> R.color.novel_cover_mystery
        "supernatural" -> R.color.novel_cover_supernatural
        "romance" -> R.color.novel_cover_romance
        else -> R.color.novel_cover_sci_fi
    }

    private const val PULSE_MS = 800L

    /** Adds the app's package and version to a report body. */
    @JvmStatic
    fun attachInfo(context: android.content.Context, json: org.json.JSONObject) {
        json.put("package", context.packageName)
        json.put("version_name", runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName }.getOrNull())
    }

    /** Whether external storage is mounted and writable. */
    @JvmStatic
    fun isStorageAvailable(): Boolean =
        android.os.Environment.getExternalStorageState() == android.os.Environment.MEDIA_MOUNTED
}
