/*
 * Shows a bottom sheet that cannot be cancelled and offers to unlock more episodes, filled from
 * its arguments with a watch count and a cash amount; the user's choice goes back as an integer
 * through a callback. onCreateView inflates the binding. onViewCreated plays
 * the unlock sounds, fills the texts, picks a random mascot, wires the two buttons, stops audio on
 * an ad-cache event and logs an exposure. onStart forces the sheet fully open, transparent and
 * unclipped.
 */
package com.dradenor.drama.dialog.unlock

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dradenor.drama.ad.AdManager
import com.dradenor.drama.audio.AudioScene
import com.dradenor.drama.databinding.DialogDramaUnlockBinding
import com.yangui.qiflfkklucky.R
import unnamed.AudioPlayer
import unnamed.AnalyticsReporter
import unnamed.ViewClickUtils
import unnamed.ViewUtils

class DramaUnlockDialogFragment : BottomSheetDialogFragment() {
    /**
     * This is non-null only between onCreateView and onDestroyView. The !! uses in onViewCreated
     * rely on that.
     */
    private var binding: DialogDramaUnlockBinding? = null
    /**
     * It receives 1 for the primary button and 0 for the other-dramas button.
     */
    var callback: ((Int) -> Unit)? = null

    companion object {
        /**
         * These are the candidates for the mascot image. onViewCreated picks one at random, so
         * adding an entry widens the choice with no other change.
         */
        @JvmField
        val topIconResIds = intArrayOf(
            R.mipmap.icon_unlock_top_type1,
            R.mipmap.icon_unlock_top_type2,
            R.mipmap.icon_unlock_top_type3,
            R.mipmap.icon_unlock_top_type4,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Together with setCanceledOnTouchOutside(false) in onStart, this stops back presses and
        // outside taps from dismissing the sheet, so only the two buttons close it.
        isCancelable = false
        setStyle(STYLE_NORMAL, R.style.Theme_DramaUnlockBottomSheet)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DialogDramaUnlockBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // If the dialog is not a BottomSheetDialog, this returns quietly and leaves the default
        // sheet look.
        val sheetDialog = dialog as? BottomSheetDialog ?: return
        sheetDialog.setCanceledOnTouchOutside(false)
        val bottomSheet =
            sheetDialog.findViewById<View?>(com.google.android.material.R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            // A transparent sheet background lets the layout's own panel show. Turning off
            // clipping on the sheet and its parent lets children draw past the sheet's bounds
            // instead of being cut off.
            bottomSheet.setBackgroundColor(Color.TRANSPARENT)
            (bottomSheet as? ViewGroup)?.apply {
                clipChildren = false
                clipToPadding = false
            }
            (bottomSheet.parent as? ViewGroup)?.clipChildren = false
            // The sheet opens fully expanded. skipCollapsed makes a downward drag go straight to
            // hidden instead of stopping at the collapsed height.
            BottomSheetBehavior.from(bottomSheet).apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                skipCollapsed = true
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs on every view creation, so recreating the view replays the sounds.
        AudioPlayer.play(listOf(AudioScene.SFX_DRAMA_UNLOCK, AudioScene.VOICE_DRAMA_UNLOCK), null)
        // requireArguments throws if the fragment has no argument Bundle. If the key is absent,
        // the value falls back to 6.
        val watchMinutes = requireArguments().getInt("arg_watch_minutes", 6)
        // The amount is normalised: null becomes empty, blank becomes "3.0", then surrounding
        // spaces and a trailing 元 are removed, so " 5元 " becomes "5". Trimming first matters,
        // because a trailing space would stop removeSuffix from matching.
        val cashYuan = requireArguments().getString("arg_cash_yuan")
            .orEmpty()
            .ifBlank { "3.0" }
            .trim()
            .removeSuffix("元")
        binding!!.rewardRow.tvEpisodeCount.apply {
            text = watchMinutes.toString()
            ViewUtils.animateScale(this, 1.3f)
        }
        binding!!.rewardRow.tvCashAmount.apply {
            text = cashYuan
            ViewUtils.animateScale(this, 1.3f)
        }
        // This is a uniform choice among the four icons, made again each time the view is created.
        val topIconResId = topIconResIds.random()
        binding!!.ivMascot.setImageResource(topIconResId)
        ViewClickUtils.applyClickEffect(binding!!.btnPrimary, 7, 0L)
        binding!!.btnPrimary.setOnClickListener {
            // Dismissing happens before the callback runs. The state-loss variant avoids the
            // exception thrown when the host state is already saved.
            dismissAllowingStateLoss()
            callback?.invoke(1)
        }
        binding!!.btnOtherDramas.setOnClickListener {
            dismissAllowingStateLoss()
            callback?.invoke(0)
        }

        // The callback is registered with the view's lifecycle owner rather than the fragment.
        // When it fires, all audio stops, including the unlock sounds started above.
        AdManager.registerCacheObserver(
            viewLifecycleOwner,
            {
                AudioPlayer.stopAll()
            }
        )

        // The exposure is logged once per view creation, after the buttons are wired.
        AnalyticsReporter.reportRewardPopupExposure(
            "episode_end_unlock",
            12,
            "unlock_redpack",
            false,
            false,
        )
    }
}
