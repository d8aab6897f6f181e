package unnamed

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/** Cards off the centre of the pager shrink and fade, so the current card stands out. */
class CardPageTransformer : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        val offset = abs(position).coerceAtMost(1f)
        page.scaleX = 1f - 0.08f * offset
        page.scaleY = 1f - 0.08f * offset
        page.alpha = 1f - 0.5f * offset
    }
}
