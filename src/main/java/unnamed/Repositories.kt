package unnamed

import android.view.View
import android.widget.TextView

/** The daily-sign card's tags. */
object Repositories {

    /** Splits [summary] at "|" into the two tags; a tag without a part is hidden. */
    fun bindSignTags(left: TextView, right: TextView, summary: String) {
        val parts = summary.split('|').map { it.trim() }.filter { it.isNotEmpty() }
        listOf(left, right).forEachIndexed { i, tag ->
            val part = parts.getOrNull(i)
            tag.text = part.orEmpty()
            tag.visibility = if (part == null) View.GONE else View.VISIBLE
        }
    }
}
