package unnamed

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView

/** One piece of a dialog title; highlighted pieces are drawn in the accent red. */
data class TitleSegment(val text: String, val highlighted: Boolean)

object SpannableTextUtils {
    /** Joins the segments into the view's text, colouring the highlighted ones. */
    fun setSegmentedText(view: TextView, vararg segments: TitleSegment) {
        val builder = SpannableStringBuilder()
        for (segment in segments) {
            val start = builder.length
            builder.append(segment.text)
            if (segment.highlighted) {
                builder.setSpan(ForegroundColorSpan(Color.parseColor("#FFFF2D43")), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        view.text = builder
    }
}
