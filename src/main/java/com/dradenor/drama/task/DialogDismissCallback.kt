package com.dradenor.drama.task

import androidx.fragment.app.DialogFragment
import kotlin.jvm.internal.Ref

/**
 * Dismisses the dialog the holder refers to once the popup ad shows; the holder is filled after the
 * callback is built, and an empty one dismisses nothing.
 */
class DialogDismissCallback(private val dialog: Ref.ObjectRef<out DialogFragment?>) : () -> Unit {
    override fun invoke() {
        dialog.element?.dismissAllowingStateLoss()
    }
}
