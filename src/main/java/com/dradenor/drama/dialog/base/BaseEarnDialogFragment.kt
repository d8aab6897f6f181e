package com.dradenor.drama.dialog.base

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.yangui.qiflfkklucky.R

/**
 * Base of the reward and earn dialogs: a borderless dialog on a transparent window, dimmed behind.
 * A subclass picks the window size through windowStyle (full screen by default, or wrapped, then
 * widthRatio of the screen wide when set), and the dim through dimAmount. Subclasses that set the
 * window themselves in onStart do so after this one.
 */
abstract class BaseEarnDialogFragment : DialogFragment() {

    enum class DialogWindowStyle { FULLSCREEN, WRAP_CONTENT }

    protected open val windowStyle: DialogWindowStyle get() = DialogWindowStyle.FULLSCREEN

    protected open val dimAmount: Float get() = 0.7f

    /** Share of the screen width for a WRAP_CONTENT window; 0 leaves the width to the layout. */
    protected open val widthRatio: Float get() = 0f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val theme = if (windowStyle == DialogWindowStyle.FULLSCREEN) R.style.Theme_EarnDialog_Fullscreen else R.style.Theme_EarnDialog
        setStyle(STYLE_NORMAL, theme)
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window ?: return
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        if (windowStyle == DialogWindowStyle.FULLSCREEN) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        } else {
            val width = if (widthRatio > 0f) (resources.displayMetrics.widthPixels * widthRatio).toInt() else ViewGroup.LayoutParams.WRAP_CONTENT
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        window.setDimAmount(dimAmount)
    }
}
