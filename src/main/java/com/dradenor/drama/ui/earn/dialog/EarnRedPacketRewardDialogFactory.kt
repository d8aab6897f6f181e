/*
 * Builds red-packet reward dialogs by packing display options into a fragment argument bundle, and
 * shows the withdraw reward dialog at most once per tag. createRewardDialog only constructs the
 * fragment. showWithdrawRewardDialog first looks up an existing fragment by tag, and only builds,
 * wires callbacks into and shows a new one when none is found.
 */
package com.dradenor.drama.ui.earn.dialog

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager

class EarnRedPacketRewardDialogFactory {

    fun createRewardDialog(
        rewardAmountText: String,
        wechatYuan: String = "",
        redYuan: String = "",
        dismissOnly: Boolean = false,
        hintText: String? = null,
        presentation: EarnRedPacketRewardDialogFragment.Presentation =
            EarnRedPacketRewardDialogFragment.Presentation.DEFAULT,
        primaryText: String? = null,
        showHongbao: Boolean = false,
        showPlay: Boolean = true,
        hasNext: Boolean = false,
        showMaxBadge: Boolean = true,
        popupType: String? = null,
        adMultiple: Double = 1.0,
        curExtraMultiplier: Int = 0,
        nextExtraMultiplier: Int = 0
    ): EarnRedPacketRewardDialogFragment {
        return EarnRedPacketRewardDialogFragment().apply {
            // presentation is stored as its enum ordinal, an Int position. A null hintText becomes
            // an empty string, while primaryText and popupType are stored even when null.
            arguments = bundleOf(
                "amount_text" to rewardAmountText,
                "wechat_yuan" to wechatYuan,
                "red_yuan" to redYuan,
                "dismiss_only" to dismissOnly,
                "hint_text" to (hintText ?: ""),
                "presentation" to presentation.ordinal,
                "primary_text" to primaryText,
                "show_hongbao" to showHongbao,
                "show_play" to showPlay,
                "has_next" to hasNext,
                "show_max_badge" to showMaxBadge,
                "popup_type" to popupType,
                "ad_multiple" to adMultiple,
                "cur_extra_multiplier" to curExtraMultiplier,
                "next_extra_multiplier" to nextExtraMultiplier
            )
        }
    }

    fun showWithdrawRewardDialog(
        fragmentManager: FragmentManager,
        amountText: String,
        onEasyClaim: () -> Unit,
        onSmallClaim: () -> Unit,
        popupType: String?,
        curExtraMultiplier: Int,
        primaryText: String?
    ): EarnRedPacketRewardDialogFragment {
        // An existing fragment under this tag is returned as it is, so the amount, texts and
        // callbacks passed in this call are not applied to it.
        val dialog =
            fragmentManager.findFragmentByTag("WithdrawWechatRewardDialogFragment_timed") as EarnRedPacketRewardDialogFragment?
                ?: createRewardDialog(
                    amountText,
                    presentation = EarnRedPacketRewardDialogFragment.Presentation.PRE_CLAIM,
                    primaryText = primaryText,
                    popupType = popupType,
                    curExtraMultiplier = curExtraMultiplier
                ).also {
                    // onEasyClaim goes to claimCallback and onSmallClaim to pendingAction, both
                    // set before show.
                    it.claimCallback = onEasyClaim
                    it.pendingAction = onSmallClaim
                    // Once the manager has saved its state, the new dialog is still returned but
                    // not shown, because show commits a transaction that would throw at that
                    // point.
                    if (!fragmentManager.isStateSaved) {
                        it.show(fragmentManager, "WithdrawWechatRewardDialogFragment_timed")
                    }
                }
        return dialog
    }
}
