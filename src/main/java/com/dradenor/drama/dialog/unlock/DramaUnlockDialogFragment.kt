/*
 * Shows a bottom sheet that cannot be cancelled and offers to unlock more episodes, filled from
 * its arguments with a watch count and a cash amount; the user's choice goes back as an integer
 * through a callback. onCreateView validates every required view, including those nested in the
 * reward row, and builds the binding or throws naming the first missing ID. onViewCreated plays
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
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.noober.background.view.BLTextView
import com.dradenor.drama.ad.AdManager
import com.dradenor.drama.audio.AudioScene
import com.dradenor.drama.databinding.DialogDramaUnlockBinding
import com.dradenor.drama.databinding.WidgetUnlockRewardRowBinding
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
        val view = inflater.inflate(R.layout.dialog_drama_unlock, container, false)
        // Tracks the ID of the next required view so a missing one can be reported by name
        var missingId = R.id.btn_other_dramas
        val btnOtherDramas = ViewBindings.findChildViewById<TextView>(view, R.id.btn_other_dramas)
        if (btnOtherDramas != null) {
            missingId = R.id.btn_primary
            val btnPrimary = ViewBindings.findChildViewById<LinearLayout>(view, R.id.btn_primary)
            if (btnPrimary != null) {
                missingId = R.id.fl_content
                val flContent = ViewBindings.findChildViewById<FrameLayout>(view, R.id.fl_content)
                if (flContent != null) {
                    missingId = R.id.iv_ad_type
                    val ivAdType = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_ad_type)
                    if (ivAdType != null) {
                        missingId = R.id.iv_mascot
                        val ivMascot = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_mascot)
                        if (ivMascot != null) {
                            missingId = R.id.panel_bg
                            val panelBg = ViewBindings.findChildViewById<View>(view, R.id.panel_bg)
                            if (panelBg != null) {
                                missingId = R.id.reward_row
                                val rewardRow = ViewBindings.findChildViewById<View>(view, R.id.reward_row)
                                if (rewardRow != null) {
                                    // The reward row is checked against its own ID counter, so a
                                    // missing child is reported by its own name. For example, if
                                    // tv_cash_unit is absent, rowMissingId stays at that ID,
                                    // rewardRowBinding stays null, and the exception below names
                                    // it.
                                    var rowMissingId = R.id.tv_badge_max
                                    var rewardRowBinding: WidgetUnlockRewardRowBinding? = null
                                    if (ViewBindings.findChildViewById<TextView>(rewardRow, R.id.tv_badge_max) != null) {
                                        rowMissingId = R.id.tv_cash_amount
                                        val tvCashAmount =
                                            ViewBindings.findChildViewById<TextView>(rewardRow, R.id.tv_cash_amount)
                                        if (tvCashAmount != null) {
                                            rowMissingId = R.id.tv_cash_unit
                                            if (ViewBindings.findChildViewById<TextView>(rewardRow, R.id.tv_cash_unit) != null) {
                                                rowMissingId = R.id.tv_episode_count
                                                val tvEpisodeCount =
                                                    ViewBindings.findChildViewById<TextView>(rewardRow, R.id.tv_episode_count)
                                                if (tvEpisodeCount != null) {
                                                    rowMissingId = R.id.tv_episode_label
                                                    if (ViewBindings.findChildViewById<TextView>(rewardRow, R.id.tv_episode_label) != null) {
                                                        rowMissingId = R.id.tv_episode_unit
                                                        if (ViewBindings.findChildViewById<TextView>(rewardRow, R.id.tv_episode_unit) != null) {
                                                            // Only the cash and episode text views are kept; the
                                                            // other checked children must exist but are never
                                                            // touched from code. The cast assumes the row's root
                                                            // is a LinearLayout.
                                                            rewardRowBinding = WidgetUnlockRewardRowBinding(
                                                                rewardRow as LinearLayout,
                                                                tvCashAmount,
                                                                tvEpisodeCount
                                                            )
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    if (rewardRowBinding == null) {
                                        val rowResourceName = rewardRow.resources.getResourceName(rowMissingId)
                                        throw NullPointerException("Missing required view with ID: $rowResourceName")
                                    }
                                    // Checks resume on the outer layout only after the reward row
                                    // is known to be complete.
                                    missingId = R.id.tv_primary_text
                                    if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_primary_text) != null) {
                                        missingId = R.id.tv_tag_ad_flow_feed
                                        val tvTagAdFlowFeed =
                                            ViewBindings.findChildViewById<BLTextView>(view, R.id.tv_tag_ad_flow_feed)
                                        if (tvTagAdFlowFeed != null) {
                                            missingId = R.id.tv_title
                                            if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_title) != null) {
                                                missingId = R.id.unlock_panel
                                                if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.unlock_panel) != null) {
                                                    // The root must be a FrameLayout. The title, primary
                                                    // text and unlock panel are verified but left out of
                                                    // the binding.
                                                    val root = view as FrameLayout
                                                    binding = DialogDramaUnlockBinding(
                                                        root,
                                                        btnOtherDramas,
                                                        btnPrimary,
                                                        flContent,
                                                        ivAdType,
                                                        ivMascot,
                                                        panelBg,
                                                        rewardRowBinding,
                                                        tvTagAdFlowFeed
                                                    )
                                                    return root
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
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
            ViewUtils.scaleText(this, 1.3f)
        }
        binding!!.rewardRow.tvCashAmount.apply {
            text = cashYuan
            ViewUtils.scaleText(this, 1.3f)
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
