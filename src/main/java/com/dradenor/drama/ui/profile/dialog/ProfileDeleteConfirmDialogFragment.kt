/*
 * Inflates the confirmation layout and gives both buttons the same listener type. The index passed
 * with the fragment tells them apart: 0 for cancel, 1 for confirm.
 */
package com.dradenor.drama.ui.profile.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.dradenor.drama.databinding.DialogProfileDeleteConfirmBinding
import unnamed.ProfileDeleteConfirmClickListener

/** Asks before deleting the selected profile rows; confirm sets the "profile.delete_confirm" result. */
class ProfileDeleteConfirmDialogFragment : DialogFragment() {
    /**
     * The bundle key of the result and the value it carries on confirm. ACTION_CONFIRM equals the
     * index given to the confirm button.
     */
    companion object {
        const val BUNDLE_ACTION = "action"
        const val ACTION_CONFIRM = 1
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogProfileDeleteConfirmBinding.inflate(inflater, container, false)
        binding.btnCancel.setOnClickListener(ProfileDeleteConfirmClickListener(this, 0))
        binding.btnConfirm.setOnClickListener(ProfileDeleteConfirmClickListener(this, 1))
        return binding.root
    }
}
