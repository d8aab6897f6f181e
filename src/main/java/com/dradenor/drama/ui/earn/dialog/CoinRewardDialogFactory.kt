/*
 * Builds EarnCoinRewardDialogFragment instances whose whole configuration travels in the arguments
 * Bundle under fixed string keys. The full overload writes every value. The shorter overload calls
 * it with primaryText unset, showHongbao false, showPlay true, hasNext false and no next extra
 * multiplier, so callers that need those must use the full one. Because presentation is saved by
 * ordinal, reordering the Presentation enum changes what previously created bundles mean.
 */
package com.dradenor.drama.ui.earn.dialog

import androidx.core.os.bundleOf
import com.dradenor.drama.ui.earn.dialog.EarnCoinRewardDialogFragment.Presentation

/**
 * Unified coin reward dialog factory.
 *
 * Call [createCoinRewardDialog] with step-specific parameters to obtain a
 * configured [EarnCoinRewardDialogFragment].
 */
object CoinRewardDialogFactory {

    /**
     * Create a configured coin reward dialog.
     *
     * @param rewardTitle       Title text
     * @param amount            Numeric coin amount
     * @param hintText          Hint text; stored as empty when null
     * @param presentation      [Presentation] enum: TIMED_SUCCESS / PRE_CLAIM / CHAIN
     * @param primaryText       Override primary button text (optional)
     * @param hasNext           true -> next reward is pending
     * @param popupType         Task popup type
     * @param adMultiple        Current ad multiplier (default 1.0)
     * @param curExtraMultiplier Current step extra multiplier
     * @param nextExtraMultiplier Next step extra multiplier
     */
    fun createCoinRewardDialog(
        rewardTitle: String,
        amount: Int,
        hintText: String? = null,
        presentation: Presentation,
        primaryText: String? = null,
        showHongbao: Boolean = false,
        showPlay: Boolean = true,
        hasNext: Boolean = false,
        popupType: String? = null,
        adMultiple: Double = 1.0,
        curExtraMultiplier: Int = 0,
        nextExtraMultiplier: Int = 0,
    ): com.dradenor.drama.ui.earn.dialog.EarnCoinRewardDialogFragment = com.dradenor.drama.ui.earn.dialog.EarnCoinRewardDialogFragment().apply {
        // A null primaryText or popupType is stored as a null entry, while a null hintText is
        // written as an empty string. The amount and multipliers are stored as Int and the ad
        // multiple as Double, so they must be read back with getters of the matching type.
        arguments = bundleOf(
            "reward_title" to rewardTitle,
            "reward_amount" to amount,
            "hint_text" to (hintText ?: ""),
            "presentation" to presentation.ordinal,
            "primary_text" to primaryText,
            "show_hongbao" to showHongbao,
            "show_play" to showPlay,
            "has_next" to hasNext,
            "popup_type" to popupType,
            "ad_multiple" to adMultiple,
            "cur_extra_multiplier" to curExtraMultiplier,
            "next_extra_multiplier" to nextExtraMultiplier,
        )
    }

    /**
     * Convenience factory for common coin reward dialogs.
     */
    fun createCoinRewardDialog(
        rewardTitle: String,
        amount: Int,
        hintText: String? = null,
        presentation: Presentation,
        popupType: String? = null,
        adMultiple: Double = 1.0,
        curExtraMultiplier: Int = 0,
    ): com.dradenor.drama.ui.earn.dialog.EarnCoinRewardDialogFragment = createCoinRewardDialog(
        rewardTitle = rewardTitle,
        amount = amount,
        hintText = hintText,
        presentation = presentation,
        primaryText = null,
        showHongbao = false,
        showPlay = true,
        hasNext = false,
        popupType = popupType,
        adMultiple = adMultiple,
        curExtraMultiplier = curExtraMultiplier,
        nextExtraMultiplier = 0,
    )
}
