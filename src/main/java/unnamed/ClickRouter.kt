/*
 * A single click listener serves many screens. The integer type picks a branch, and that branch
 * reads target and payload as the objects it expects. The branches update adapter selection,
 * toggle expanded or selected flags, send analytics, dismiss dialogs or forward the click to a
 * handler. The caller must pair each type with matching objects, because a mismatch surfaces only
 * at click time.
 */
package unnamed

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.dradenor.base.toast.showCustomToast
import com.dradenor.drama.bean.res.KeepDialogRes
import com.dradenor.drama.bean.res.PiggyBankInfoBean
import com.dradenor.drama.bean.res.ReportBean
import com.dradenor.drama.bean.res.TaskSignInDayBean
import com.dradenor.drama.dialog.retain.RetainExitDialogFragment
import com.dradenor.drama.restrictedvideo.feed.RestrictedUserVideoAdapter
import com.dradenor.drama.ui.earn.dialog.EarnSevenDaySignDialogFragment
import com.dradenor.drama.ui.earn.model.EarnSevenDaySignDialogVo
import com.dradenor.drama.ui.earn.piggyBank.PiggyBankDepositDialogFragment
import com.dradenor.drama.ui.follow.adapter.FollowDramaAdapter
import com.dradenor.drama.ui.profile.ProfileFragment
import com.dradenor.drama.ui.profile.adapter.ProfileHistoryAdapter
import com.dradenor.drama.ui.profile.model.ProfileHistoryFilter
import com.dradenor.drama.ui.profile.settings.adapter.FeedbackFaqAdapter
import com.dradenor.drama.ui.profile.settings.adapter.ReportAdapter
import com.dradenor.drama.ui.theater.CategoryThemeAdapter
import com.dradenor.ui.bannerview.BaseBannerAdapter
import com.dradenor.ui.bannerview.BaseViewHolder
import com.talratra.guang.adcore.ad.data.result.NativeAd
import com.talratra.guang.pack.view.style.BaseFeedRender

/** Click listener that routes to one of several handlers chosen by [type]. */
class ClickRouter(
    val type: Int,
    val target: Any?,
    val payload: Any?,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Every branch uses hard casts, so a target or payload of the wrong type throws a
        // ClassCastException when the view is clicked.
        when (type) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val render = target as BaseBannerAdapter<Any>
                @Suppress("UNCHECKED_CAST")
                val holder = payload as BaseViewHolder<Any>
                BaseBannerAdapter.handleItemClick(render, holder, view)
            }
            1 -> {
                val render = target as BaseFeedRender
                val banner = payload as NativeAd
                BaseFeedRender.handleAdClick(render, banner, view)
            }
            2 -> {
                val holder = target as CategoryThemeAdapter.VH
                val adapter = payload as CategoryThemeAdapter
                val pos = holder.bindingAdapterPosition
                // NO_POSITION means the holder is no longer bound to an item. Clicking the item
                // that is already selected does nothing. Example: with item 2 selected, a click on
                // item 5 stores 5, rebinds items 2 and 5, then reports item 5.
                if (pos != RecyclerView.NO_POSITION && pos != adapter.selectedPosition) {
                    // The old position must be read before it is overwritten so the previously
                    // selected row can be redrawn as unselected.
                    val old = adapter.selectedPosition
                    adapter.selectedPosition = pos
                    adapter.notifyItemChanged(old)
                    adapter.notifyItemChanged(pos)
                    adapter.onCategorySelected?.invoke(adapter.getItem(pos), pos)
                }
            }
            3 -> {
                val signBean = target as TaskSignInDayBean
                // The non-null assertion throws if the payload is null.
                val block = payload!! as () -> Unit
                // The block runs whenever dayOffset is non-zero or the day is already signed; only
                // an unsigned day at offset 0 shows the toast.
                if (signBean.dayOffset != 0 || signBean.signed) {
                    block()
                } else showCustomToast("未达到签到条件")
            }
            4 -> {
                val fragment = target as EarnSevenDaySignDialogFragment
                val vo = payload as EarnSevenDaySignDialogVo
                AnalyticsReporter.reportRewardPopupClick(
                    "sign_in",
                    EarnSevenDaySignDialogFragment.formatTotalYuan(vo),
                    "关闭"
                )
                // The close click is reported before the break-sign tip is shown.
                fragment.showBreakSignTip()
            }
            5 -> {
                val vh = target as FeedbackFaqAdapter.QuestionVH
                val adapter = payload as FeedbackFaqAdapter
                val pos = vh.bindingAdapterPosition
                // Returning here leaves onClick entirely, so a holder that is not bound is
                // ignored.
                if (pos == RecyclerView.NO_POSITION) return
                val question = adapter.items[pos] as? Question
                val faqId = question?.faq?.id ?: return
                // The entry is found again by faq id. If an earlier entry shares that id, the
                // earlier one is the entry that gets toggled.
                val currentPos = adapter.items.indexOfFirst { (it as? Question)?.faq?.id == faqId }
                if (currentPos < 0) return
                val vo = (adapter.items[currentPos] as Question).faq
                // The flag is changed in place; the notify below makes the row rebind with its new
                // expanded state.
                vo.expanded = !vo.expanded
                adapter.notifyItemChanged(currentPos)
            }
            6 -> {
                val vh = target as FollowDramaAdapter.VH
                // This cast only checks the type; a wrong payload still throws.
                payload as FollowDramaAdapter
                // Reading the position has no further effect
                vh.bindingAdapterPosition
            }
            7 -> {
                val dialog = payload as PiggyBankDepositDialogFragment
                // The bean may be null, in which case the amount is reported as null.
                val bean = target as PiggyBankInfoBean?
                AnalyticsReporter.reportPiggyBankClick("存钱", bean?.principalAmount)
                // Any listener registered for this request key receives action set to deposit.
                dialog.setFragmentResult("piggy_bank.deposit_result", bundleOf("action" to "deposit"))
                // Dismissing while allowing state loss avoids an exception if the host state has
                // already been saved.
                dialog.dismissAllowingStateLoss()
            }
            8 -> {
                val host = target as ProfileFragment
                val filter = payload as ProfileHistoryFilter
                // Filter clicks are ignored while the profile is in edit mode.
                if (!host.inEditMode) {
                    host.viewModel.historyFilter.value = filter
                    host.updateFilterChips(filter)
                }
            }
            9 -> {
                val vh = target as ProfileHistoryAdapter.VH
                val adapter = payload as ProfileHistoryAdapter
                val pos = vh.bindingAdapterPosition
                if (pos == RecyclerView.NO_POSITION) return
                val item = adapter.getItem(pos)
                if (adapter.isEditMode) {
                    val id = item.id
                    if (adapter.isEditMode) {
                        // Toggle the selection of the clicked entry
                        val selected = adapter.selectedIds
                        if (selected.contains(id)) {
                            selected.remove(id)
                        } else {
                            selected.add(id)
                        }
                        // The row is found by id in currentList rather than by the clicked
                        // position, and is redrawn only if the id is present.
                        val index = adapter.currentList.indexOfFirst { it.id == id }
                        if (index >= 0) {
                            adapter.notifyItemChanged(index)
                        }
                        // This runs after the set is updated, so listeners see the new selection.
                        adapter.dispatchSelectionChanged()
                    }
                } else {
                    // Outside edit mode, the click is forwarded with the item and its adapter
                    // position.
                    adapter.onItemClick?.invoke(item, pos)
                }
            }
            10 -> {
                val dlg = target as ReaderSettingsDialog
                val key = payload as String
                // The theme is set before saving, so the stored settings include the new key.
                dlg.theme = key
                dlg.saveSettings()
                dlg.dismiss()
                // Show a new dialog built with the chosen key
                ReaderSettingsDialog(
                    dlg.context,
                    dlg.fontSize,
                    dlg.lineSpacing,
                    key,
                    dlg.config,
                    dlg.onChanged,
                ).show()
            }
            11 -> {
                val bean = target as ReportBean
                val vh = payload as ReportAdapter.VH
                // The bean's flag is the source of truth; the icon is set to match it and the
                // listener is told afterwards.
                bean.isSelect = !bean.isSelect
                vh.binding.ivSelect.isSelected = bean.isSelect
                vh.onSelectChanged?.invoke()
            }
            12 -> {
                val adapter = target as RestrictedUserVideoAdapter
                val vh = payload as RestrictedUserVideoAdapter.ViewHolder
                adapter.onPlayClick?.invoke()
                // Visibility is read after the callback, so the play icon hides while the player
                // is playing and shows otherwise.
                vh.binding.ivPlay.visibility = if (vh.player.isPlaying()) View.GONE else View.VISIBLE
            }
            13 -> {
                val dialogRes = target as KeepDialogRes
                val dialog = payload as RetainExitDialogFragment
                AnalyticsReporter.reportRewardPopupClick(
                    "retain",
                    null,
                    if (dialogRes.dialogType == "timed") "看广告领红包" else "继续看剧",
                )
                // The callback receives "primary" before the dialog is dismissed.
                dialog.callback?.invoke("primary")
                dialog.dismissAllowingStateLoss()
            }
            else -> Snackbar.a(target as Snackbar, payload as View.OnClickListener, view)
        }
    }
}
