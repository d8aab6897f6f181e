/*
 * Shows the sticky view only while the scroll offset is strictly past the fragment's threshold;
 * with a threshold of 200, an offset of 200 hides it and 201 shows it.
 */
package unnamed

import android.view.View
import androidx.core.view.isVisible
import com.dradenor.drama.ui.earn.BaseEarnFragment

class EarnScrollListener(val fragment: BaseEarnFragment) : View.OnScrollChangeListener {
    override fun onScrollChange(v: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val threshold = fragment.scrollShowStickyThresholdPx
        fragment.binding.stickyHeader.isVisible = scrollY > threshold
    }

}
