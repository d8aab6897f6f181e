/*
 * Text view that switches between two lines and no line limit on each click. The isExpanded setter
 * applies maxLines, and the click listener runs after the change, so it sees the new state.
 */
package com.dradenor.ui.expandabletextview

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/**
 * A text that shows two lines until tapped; a tap expands or collapses it and calls
 * [onExpandOrContractClickListener].
 */
class ExpandableTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextView(context, attrs) {

    var onExpandOrContractClickListener: (() -> Unit)? = null

    var isExpanded = false
        set(value) {
            field = value
            maxLines = if (value) Int.MAX_VALUE else COLLAPSED_LINES
        }

    init {
        maxLines = COLLAPSED_LINES
        setOnClickListener {
            isExpanded = !isExpanded
            onExpandOrContractClickListener?.invoke()
        }
    }

    /**
     * New text keeps the current expanded or collapsed state.
     */
    fun setContent(content: String) {
        text = content
    }

    private companion object {
        const val COLLAPSED_LINES = 2
    }
}
