package com.dradenor.drama.dialog.guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.dradenor.drama.databinding.DialogSwipeGuideBinding
import unnamed.SwipeGuideHelper

/** The "swipe up for the next drama" hint over a feed; a tap closes it. */
class SwipeGuideDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogSwipeGuideBinding.inflate(inflater, container, false)
        binding.root.setOnClickListener { dismissAllowingStateLoss() }
        return binding.root
    }

    companion object {
        /** Shows the guide the first time only (per user), and never twice at once: SwipeGuideHelper's. */
        fun show(fm: FragmentManager) = SwipeGuideHelper.showSwipeGuideIfNeeded(fm)

        fun showSwipeGuideIfNeeded(fm: FragmentManager) = SwipeGuideHelper.showSwipeGuideIfNeeded(fm)
    }
}
