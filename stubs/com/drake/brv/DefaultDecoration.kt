// Stands in for BRV (com.github.liangjingkanji:BRV, served only on JitPack): a plain gap between items, as wide as
// setDivider gives (in dp when asked), along the orientation set; no drawable is painted.
package com.drake.brv

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.annotaion.DividerOrientation

class DefaultDecoration(private val context: Context) : RecyclerView.ItemDecoration() {
    var orientation = DividerOrientation.HORIZONTAL
    private var size = 1

    fun setDivider(width: Int = 1, dp: Boolean = false) {
        size = if (dp) (width * context.resources.displayMetrics.density).toInt() else width
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val last = parent.getChildAdapterPosition(view) == (parent.adapter?.itemCount ?: 0) - 1
        if (last) return
        when (orientation) {
            DividerOrientation.HORIZONTAL -> outRect.right = size
            DividerOrientation.VERTICAL -> outRect.bottom = size
            DividerOrientation.GRID -> outRect.set(0, 0, size, size)
        }
    }
}
