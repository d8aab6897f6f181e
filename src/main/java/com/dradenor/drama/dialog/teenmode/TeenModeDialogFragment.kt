/*
 * Shows the teen-mode notice as a bottom sheet styled by Theme_TeenModeBottomSheet, with a
 * description built from the app name followed by the teen-mode text. When started, it makes the
 * sheet container transparent and opens it fully expanded. Each of the three clickable views
 * dismisses the sheet and then passes its own view id to listener, so the caller tells the choices
 * apart by id.
 */
package com.dradenor.drama.dialog.teenmode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.blankj.utilcode.util.StringUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dradenor.drama.databinding.DialogTeenModeBinding
import com.yangui.qiflfkklucky.R

class TeenModeDialogFragment : BottomSheetDialogFragment() {

    companion object

    /**
     * Receives the id of the clicked view; while it is null, clicks only dismiss the sheet.
     */
    var listener: ((Any?) -> Unit?)? = null
    private var _binding: DialogTeenModeBinding? = null
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = true
        // setStyle takes effect only when called before the dialog is created, so it belongs in
        // onCreate.
        setStyle(STYLE_NORMAL, R.style.Theme_TeenModeBottomSheet)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        _binding = DialogTeenModeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Returns early when the dialog is not a BottomSheetDialog, leaving the sheet as it is.
        val d = dialog as? BottomSheetDialog ?: return
        d.setCanceledOnTouchOutside(true)
        // 把 design_bottom_sheet 背景设成透明 + 直接 EXPANDED
        d.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.let { sheet ->
            sheet.setBackgroundColor(android.graphics.Color.TRANSPARENT)
            BottomSheetBehavior.from(sheet).apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                // skipCollapsed makes a downward drag hide the expanded sheet instead of stopping
                // at the collapsed height.
                skipCollapsed = true
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.tvDescription.text =
            StringUtils.getString(R.string.app_name) + StringUtils.getString(R.string.teen_mode_description)

        binding.ivBtnClose.setOnClickListener {
            dismiss()
            listener?.invoke(it.id)
        }
        binding.llEnable.setOnClickListener {
            dismiss()
            listener?.invoke(it.id)
        }
        binding.btnConfirm.setOnClickListener {
            dismiss()
            listener?.invoke(it.id)
        }
    }
}
