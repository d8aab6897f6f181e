// Stands in for BRV's HoverLinearLayoutManager (com.github.liangjingkanji:BRV, served only on JitPack): a plain
// LinearLayoutManager (no hovering headers) with the pending scroll target a layout listener applies.
package com.drake.brv.layoutmanager

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

open class HoverLinearLayoutManager(context: Context) : LinearLayoutManager(context) {
    /** The position to scroll to after the next layout, or NO_POSITION. */
    @JvmField
    var pendingScrollPosition = RecyclerView.NO_POSITION

    /** The offset for [pendingScrollPosition]; Int.MIN_VALUE when none. */
    @JvmField
    var pendingScrollOffset = Int.MIN_VALUE
}
