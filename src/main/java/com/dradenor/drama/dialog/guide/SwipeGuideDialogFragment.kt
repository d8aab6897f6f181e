package com.dradenor.drama.dialog.guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.dradenor.base.utils.SpUtils
import com.dradenor.drama.databinding.DialogSwipeGuideBinding

/** The "swipe up for the next drama" hint over a feed; a tap closes it. */
class SwipeGuideDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogSwipeGuideBinding.inflate(inflater, container, false)
        binding.root.setOnClickListener { dismissAllowingStateLoss() }
        return binding.root
    }

    companion object {
        private const val TAG = "SwipeGuideDialogFragment"
        private const val KEY_SHOWN = "key_swipe_guide_shown"

        fun show(fm: FragmentManager) = SwipeGuideDialogFragment().show(fm, TAG)

        /** Shows the guide the first time only (per install), and never twice at once. */
        fun showSwipeGuideIfNeeded(fm: FragmentManager) {
            if (SpUtils.getBoolean(KEY_SHOWN, false) || fm.findFragmentByTag(TAG) != null) return
            SpUtils.putBoolean(KEY_SHOWN, true)
            show(fm)
        }
    }
}
