/*
 * Shows a full-screen confirmation dialog with agree and disagree buttons and reports the choice
 * as an integer through a callback. onCreateView checks the required views and builds the binding,
 * or throws naming the first missing ID. onViewCreated then wires the buttons. onStart makes the
 * window fill the screen over a dimmed background.
 */
package com.dradenor.drama.dialog.unlock

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings
import com.dradenor.drama.databinding.DialogConfirmBackDramaBinding
import com.dradenor.ui.shape.view.ShapeTextView
import com.yangui.qiflfkklucky.R

class ConfirmBackDramaDialogFragment : DialogFragment() {
    /**
     * This is non-null only between onCreateView and onDestroyView. The !! in onViewCreated relies
     * on onCreateView having either set it or thrown.
     */
    private var binding: DialogConfirmBackDramaBinding? = null
    /**
     * It receives 0 for agree and 1 for disagree. If it is left null, the dialog simply closes.
     */
    var callback: ((Int) -> Unit)? = null

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_EarnDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.dialog_confirm_back_drama, container, false)
        // Tracks the ID of the next required view so a missing one can be reported by name
        var missingId = R.id.btn_agree
        val btnAgree = ViewBindings.findChildViewById<ShapeTextView>(view, R.id.btn_agree)
        if (btnAgree != null) {
            missingId = R.id.btn_disagree
            val btnDisagree = ViewBindings.findChildViewById<ShapeTextView>(view, R.id.btn_disagree)
            if (btnDisagree != null) {
                missingId = R.id.tv_message
                if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_message) != null) {
                    val root = view as ConstraintLayout
                    binding = DialogConfirmBackDramaBinding(root, btnAgree, btnDisagree)
                    return root
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        // The binding is released here because the fragment can outlive its view.
        binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // This runs in onStart, once the dialog window exists. MATCH_PARENT on both axes covers
        // the screen, the transparent background lets the layout draw its own shape, and 0.7 dims
        // what lies behind.
        dialog?.window?.apply {
            setLayout(
                android.view.WindowManager.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT
            )
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setDimAmount(0.7f)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.btnDisagree.setOnClickListener {
            // Dismissing happens before the callback runs. The state-loss variant avoids the
            // exception thrown when the host state is already saved.
            dismissAllowingStateLoss()
            callback?.invoke(1)
        }
        binding!!.btnAgree.setOnClickListener {
            dismissAllowingStateLoss()
            callback?.invoke(0)
        }
    }
}
