package com.dradenor.drama.ad.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import com.dradenor.drama.dialog.base.BaseEarnDialogFragment
import unnamed.AdRewardBarrierDialogHelper

/**
 * A full-screen black barrier shown after a rewarded ad closes, while the next ad's eCPM is awaited and the
 * reward is submitted; the caller dismisses it. Back does not close it.
 */
class AdRewardBarrierDialog : BaseEarnDialogFragment() {

    override val dimAmount: Float get() = 0f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { setBackgroundColor(Color.BLACK) }

    companion object {
        fun show(fragmentManager: FragmentManager): AdRewardBarrierDialog =
            AdRewardBarrierDialogHelper.showAdRewardBarrierDialog(fragmentManager)
    }
}
