/*
 * Routes clicks from many screens through one listener class. Each instance pairs a target object
 * with a kind number, and onClick casts target to the type that kind expects and runs that
 * screen's action. Examples are closing a dialog or activity, toggling playback, opening the
 * password screen or reporting a sign-in click. The pairing is a precondition: a target of the
 * wrong type throws ClassCastException only when the view is clicked.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import com.dradenor.drama.ui.earn.model.EarnSevenDaySignCellUiState

// Shared click listener; kind selects which action runs on target.
class ViewClickHandler(private val target: Any, private val kind: Int): View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val self = target as com.dradenor.drama.dialog.audio.AudioSettingsDialogFragment
                self.dismissAllowingStateLoss()
            }
            1 -> {
                val self = target as ViewGroup
                com.talratra.guang.base.BaseActivity.i(self, view)
            }
            2 -> {
                val self = target as com.bytedance.sdk.djx.core.act.DJXReportActivity
                com.bytedance.sdk.djx.core.act.DJXReportActivity.i(self, view)
            }
            3 -> {
                // The cast only checks that target is a one-argument function, so a lambda with a
                // different parameter type fails when it is called with the view.
                @Suppress("UNCHECKED_CAST")
                val self = target as (View) -> Unit
                self(view)
            }
            4 -> {
                val self = target as com.dradenor.drama.ui.earn.dialog.EarnSevenDaySignDialogFragment
                // With no dialogVo the click does nothing, not even the report below.
                val vo = self.dialogVo ?: return
                val buttonText = self.binding!!.btnSign.text?.toString() ?: ""
                val label = com.dradenor.drama.ui.earn.dialog.EarnSevenDaySignDialogFragment.trackingLabel(vo)
                // adType and the reported button name both come from the current button label. The
                // same substring that selects reward_video also selects the first button name.
                val adType = if (buttonText.contains("广告")) "reward_video" else null
                ClickReporter.report(
                    "sign_in",
                    label,
                    when {
                        buttonText.contains("广告") -> "观看广告"
                        buttonText.contains("看剧") -> "继续看剧"
                        else -> "轻松签到"
                    },
                    adType
                )
                // Reporting happens before signing. The first cell in CAN_SIGN state decides the
                // path: if SignRules.requiresAd accepts it, signWithAd runs and sign is skipped.
                // If there is no such cell, sign runs.
                val cell = vo.cells.firstOrNull { it.state == EarnSevenDaySignCellUiState.CAN_SIGN }
                if (cell != null && SignRules.requiresAd(cell)) {
                    self.signWithAd(vo)
                    return
                }
                self.sign()
            }
            5 -> {
                val self = target as com.dradenor.novel.ui.glance.FavoritesDialog
                self.dismiss()
            }
            6 -> {
                val self = target as com.dradenor.novel.ui.glance.FavoritesDialog.FavAdapter.Holder
                val card = self.card
                // Nothing happens while the holder has no bound card.
                if (card != null) {
                    self.onCardClick(card)
                }
            }
            7 -> {
                val self = target as com.dradenor.drama.ui.profile.settings.FeedbackHistoryActivity
                self.finish()
            }
            8 -> {
                val self = target as com.dradenor.drama.ui.profile.settings.FeedbackSubmitActivity
                self.finish()
            }
            9 -> {
                val self = target as View
                com.talratra.guang.adcore.ad.data.result.GDTNativeAd2.f(self, view)
            }
            10 -> {
                val self = target as com.google.android.material.datepicker.MaterialDatePicker<*>
                com.google.android.material.datepicker.MaterialDatePicker.b(self, view)
            }
            11 -> {
                val self = target as androidx.navigation.NavDirections
                androidx.navigation.Navigation.a(self, view)
            }
            12 -> {
                val self = target as com.dradenor.drama.ui.newuser.NewUserRedPacketActivity
                self.finish()
            }
            13 -> {
                val self = target as com.dradenor.novel.ui.NovelFavoritesDialog
                self.dismiss()
            }
            14 -> {
                val self = target as com.dradenor.novel.ui.NovelFavoritesDialog.FavAdapter.Holder
                val favorite = self.favorite
                // Ignored while no favorite is bound to the holder.
                if (favorite != null) {
                    self.onFavoriteClick(favorite)
                }
            }
            15 -> {
                val self = target as com.dradenor.novel.NovelMainActivity
                self.loadCatalog()
            }
            16 -> {
                val self = target as com.dradenor.novel.NovelReaderActivity
                self.finish()
            }
            17 -> {
                val self = target as com.dradenor.drama.ui.earn.piggyBank.PiggyBankListDialogFragment
                self.dismissAllowingStateLoss()
            }
            18 -> {
                val self = target as com.talratra.guang.pack.dialog.PrivacyPolicyVChangeDialog
                com.talratra.guang.pack.dialog.PrivacyPolicyVChangeDialog.b(self, view)
            }
            19 -> {
                val self = target as com.dradenor.drama.ui.profile.adapter.ProfileHistoryAdapter.VH
                // Forwards the click to the row's root view, so whatever listener the root has
                // does the work.
                self.binding.root.performClick()
            }
            20 -> {
                val self = target as com.dradenor.drama.ui.profile.settings.ReportActivity
                self.finish()
            }
            21 -> {
                val self = target as com.dradenor.drama.restrictedvideo.play.RestrictedUserVideoPlayActivity
                if (self.playerUnit.isPlaying()) {
                    self.playerUnit.pause()
                } else {
                    self.playerUnit.play()
                }
                // Visibility is read after the toggle, so the play icon hides while playing and
                // shows once paused.
                self.binding.ivPlay.visibility = if (self.playerUnit.isPlaying()) View.GONE else View.VISIBLE
            }
            22 -> {
                val self = target as com.dradenor.drama.dialog.retain.RetainExitDialogFragment
                ClickReporter.report("retain", buttonName = "关闭")
                // If onAction is null, only the report is sent; nothing here dismisses the dialog
                // itself.
                self.onAction?.invoke("dismiss")
            }
            23 -> {
                val self = target as com.dradenor.drama.ui.profile.settings.SettingsActivity
                self.finish()
            }
            24 -> {
                val self = target as com.dradenor.drama.dialog.guide.SwipeGuideDialogFragment
                self.dismissAllowingStateLoss()
            }
            25 -> {
                val self = target as com.dradenor.drama.teenmode.TeenModePasswordActivity
                // Goes through the back dispatcher rather than finish(), so any registered back
                // callbacks get the first chance to handle it.
                self.onBackPressedDispatcher.onBackPressed()
            }
            26 -> {
                val self = target as com.dradenor.drama.teenmode.widget.TeenModePasswordBoxView
                self.showKeyboard()
            }
            27 -> {
                val self = target as com.dradenor.drama.teenmode.TeenModeProfileFragment
                // The profile and theater fragments open the password screen the same way, with
                // the argument 1.
                com.dradenor.drama.teenmode.TeenModePasswordActivity.start(self.requireContext(), 1)
            }
            28 -> {
                val self = target as com.dradenor.drama.teenmode.TeenModeTheaterFragment
                com.dradenor.drama.teenmode.TeenModePasswordActivity.start(self.requireContext(), 1)
            }
            else -> {
                // Catches every kind outside 0 to 28, including negatives, so any unexpected kind
                // treats target as this holder.
                val self = target as com.dradenor.drama.teenmode.TeenModeVideoPagerAdapter.VH
                if (self.binding.videoView.isPlaying()) {
                    // Pausing clears shouldPlay and shows the play icon. When the video is not
                    // playing, the holder's play() runs instead.
                    self.shouldPlay = false
                    val binding = self.binding
                    if (binding.videoView.isPlaying()) {
                        binding.videoView.pause()
                    }
                    binding.ivPlay.visibility = View.VISIBLE
                } else {
                    self.play()
                }
            }
        }
    }
}
