/*
 * Shows a wrap-content dialog about a calendar permission. It fills in the app's label and shows a
 * switch that is forced on and disabled, so it is display only. Cancel only dismisses. The
 * settings button dismisses and then passes true to the handler set through showPermissionDialog,
 * so this class never delivers false.
 */
package com.dradenor.drama.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.dradenor.drama.databinding.DialogCalendarPermissionBinding
import com.dradenor.drama.dialog.base.BaseEarnDialogFragment

class CalendarPermissionDialogFragment : BaseEarnDialogFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, and the !! uses in onViewCreated
     * depend on that window.
     */
    private var binding: DialogCalendarPermissionBinding? = null

    var clickHandler: ((Boolean) -> Unit)? = null

    override val windowStyle = DialogWindowStyle.WRAP_CONTENT
    override val dimAmount: Float = 0.82f

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DialogCalendarPermissionBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        // Cleared before super so the fragment does not keep the destroyed view hierarchy
        // reachable.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.switchPermission.isChecked = true
        binding!!.switchPermission.isEnabled = false

        // Reads the label from the application info, so the text is whatever the manifest declares
        // for the app.
        val appName = requireContext().applicationInfo.loadLabel(requireContext().packageManager).toString()
        binding!!.tvAppName.text = appName

        binding!!.btnCancel.setOnClickListener {
            dismissAllowingStateLoss()
        }

        binding!!.btnGoSettings.setOnClickListener {
            dismissAllowingStateLoss()
            // The handler lives in a plain field rather than in arguments, so after the fragment
            // is recreated from saved state it is null and the click reports nothing.
            clickHandler?.invoke(true)
        }

    }

    companion object {
        fun showPermissionDialog(fm: FragmentManager, onClick: (Boolean) -> Unit) =
            CalendarPermissionDialogFragment().apply { clickHandler = onClick }.show(fm, "CalendarPermissionDialog")
    }
}
