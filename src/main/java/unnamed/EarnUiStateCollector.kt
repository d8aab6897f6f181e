/*
 * Renders one flow of the earn page onto a BaseEarnFragment's views, with the constructor's type
 * fixed per instance so each flow gets its own collector. Each emitted value is cast to what that
 * branch expects: a nullable sign-in bean, a countdown string, an EarnTaskState, or otherwise a
 * nullable account bean. The task-state branch fills the tickers, avatars, bubbles and timed-cash
 * list, then hands the task center back to the fragment. Every branch writes straight into the
 * fragment's binding and adapters, so these must exist whenever a value arrives.
 */
package unnamed

import android.util.Log
import android.view.View
import coil.imageLoader
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import kotlinx.coroutines.flow.FlowCollector
import com.dradenor.drama.ad.AdManager
import com.dradenor.drama.bean.res.TaskSignInBean
import com.dradenor.drama.bean.res.UserAccountBean
import com.dradenor.drama.ui.earn.BaseEarnFragment
import com.yangui.qiflfkklucky.R

/**
 * If a value's runtime type does not match the branch chosen by type, the cast in emit throws a
 * ClassCastException.
 */
class EarnUiStateCollector(val earnFragment: BaseEarnFragment, val type: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // type picks which flow of the earn page this collector renders
        when (type) {
            0 -> {
                val signInState = value as TaskSignInBean?
                if (signInState == null) {
                    earnFragment.binding.dailySignBinding.root.visibility = View.GONE
                    return
                }
                earnFragment.binding.dailySignBinding.root.visibility = View.VISIBLE
                // Null days become an empty list, and the callback runs once the new list is
                // committed, so the scroll targets it. For example, 3 consecutive days scrolls to
                // index 3.
                earnFragment.cashRewardAdapter.submitList(
                    signInState.days.orEmpty().map { SignInDayKey(it) }
                ) {
                    earnFragment.binding.dailySignList.scrollToPosition(signInState.consecutiveDays)
                }
                earnFragment.binding.dailyTitle.text = "每日签到"
                val isSigned = EarnSignInHelper.isSignedToday(signInState)
                // The extra label is shown, and its text set, only when the sign-in counts as done
                // today.
                earnFragment.binding.dailyExtra.visibility = if (isSigned) View.VISIBLE else View.GONE
                if (isSigned) {
                    earnFragment.binding.dailyExtra.text = earnFragment.getString(R.string.withdraw_daily_signed_today)
                }
                earnFragment.binding.dailySigned.text = earnFragment.getString(
                    R.string.earn_daily_signed_days,
                    signInState.consecutiveDays
                )
                val signDialogVo = EarnSignInHelper.toDialogVo(signInState)
                // A null summary becomes an empty string before it reaches bindSignTags.
                val summary = ViewUtils.formatSignSummary(signDialogVo).orEmpty()
                Repositories.bindSignTags(
                    earnFragment.binding.signTagLeft,
                    earnFragment.binding.signTagRight,
                    summary
                )
            }
            1 -> {
                val countdownText = value as String
                // An empty string hides the countdown. For example, "05:00" shows "05:00后刷新".
                val hasCountdown = countdownText.isNotEmpty()
                earnFragment.binding.timedCountdown.visibility = if (hasCountdown) View.VISIBLE else View.GONE
                if (hasCountdown) {
                    earnFragment.binding.timedCountdown.text = "${countdownText}后刷新"
                }
            }
            2 -> {
                val state = value as EarnTaskState
                Log.e("Earn", "collectUiState ${state.taskCenter?.userRewardAccount?.coinBalance}")
                val taskCenter = state.taskCenter
                earnFragment.binding.scrollView.visibility = if (taskCenter != null) View.VISIBLE else View.GONE
                // With no task center, the scroll view is hidden and every later step is skipped,
                // including onTaskCenterUpdated.
                if (taskCenter == null) return
                // Both ticker lines show if either count is positive. For example, 0 users and 5
                // withdrawals still shows both.
                val isVisible = taskCenter.totalPeoples > 0 || taskCenter.withdrawPeoples > 0
                // ticker is reused below for the timed icon and hand.
                var ticker = if (isVisible) View.VISIBLE else View.GONE
                earnFragment.binding.tickerLine1.visibility = ticker
                earnFragment.binding.tickerLine2.visibility = ticker
                if (isVisible) {
                    earnFragment.binding.tickerLine1.text =
                        earnFragment.getString(R.string.earn_ticker_users, taskCenter.totalPeoples)
                    earnFragment.binding.tickerLine2.text =
                        earnFragment.getString(R.string.withdraw_ticker_success_people_mount, taskCenter.withdrawPeoples)
                    val withdrawUserAvatars = taskCenter.withdrawUserAvatars
                    // Each avatar view takes the URL at its own index. A missing or blank URL
                    // clears the image and shows the colour resource for that index, and indices
                    // past AvatarColors.colors fall back to earn_avatar_dot.
                    earnFragment.binding.tickerAvatars.forEachIndexed { index, imageView ->
                        val avatarUrl = withdrawUserAvatars?.getOrNull(index)?.trim().orEmpty()
                        val tintColor = AvatarColors.colors.getOrElse(index) { R.drawable.earn_avatar_dot }
                        if (avatarUrl.isNotEmpty()) {
                            // Coil loads into the view asynchronously with a circle crop, showing
                            // the same resource while loading and on error.
                            imageView.context.imageLoader.enqueue(ImageRequest.Builder(imageView.context).apply {
                                data(avatarUrl)
                                target(imageView)
                                crossfade(100)
                                transformations(CircleCropTransformation())
                                placeholder(tintColor)
                                error(tintColor)
                            }.build())
                        } else {
                            imageView.setImageDrawable(null)
                            imageView.setBackgroundResource(tintColor)
                        }
                    }
                }
                val bubbleList = taskCenter.bubble?.list.orEmpty()
                // The first bubble drives the three-bubble views and the second drives the cash
                // bubble. With one bubble, the cash wrap is hidden.
                earnFragment.binding.threeBubbleWrap.visibility = if (bubbleList.isNotEmpty()) View.VISIBLE else View.GONE
                earnFragment.binding.cashBubbleWrap.visibility =
                    if (bubbleList.size >= 2) View.VISIBLE else View.GONE
                if (bubbleList.isNotEmpty()) {
                    earnFragment.binding.threeBubbleMain.text =
                        EarnTextFormatter.formatBubbleTitle(bubbleList[0])
                    earnFragment.binding.threeBubbleSub.text = bubbleList[0].desc.orEmpty().ifBlank { "点击领取" }
                }
                if (bubbleList.size >= 2) {
                    earnFragment.binding.cashBubbleMain.text =
                        EarnTextFormatter.formatBubbleTitle(bubbleList[1])
                    earnFragment.binding.cashBubbleSub.text = bubbleList[1].desc.orEmpty().ifBlank { "点击领取" }
                }
                earnFragment.binding.timedTitle.text = "定时领现金"
                earnFragment.binding.timedSub.text = "微信提现秒到账"

                val hasClaimableRed = EarnTextFormatter.hasClaimable(taskCenter)
                // The label comes from the first claimable slot: a coin slot reads "立得" plus
                // amount plus "金币", any other slot reads "领最高" plus amount. With no claimable slot
                // it reads "可领取".
                earnFragment.binding.timedActionText.text =
                    taskCenter.timeSlot?.slots.orEmpty().firstOrNull { AdStorage.isClaimable(it.status) }?.let {
                        "${if (EarnTextFormatter.isCoinSlot(it)) "立得" else "领最高"}${EarnTextFormatter.formatSlotAmount(it)}${if (EarnTextFormatter.isCoinSlot(it)) "金币" else ""}"
                    } ?: "可领取"

                ticker = if (hasClaimableRed) View.VISIBLE else View.GONE
                earnFragment.binding.timedAdTypeIcon.visibility = ticker

                // The hand animation starts while shown and is reset when hidden.
                earnFragment.binding.timedHand.apply {
                    visibility = ticker
                    if (hasClaimableRed) {
                        startAnimation()
                    } else {
                        resetAnimation()
                    }
                }

                // Elvis binds tighter than &&, so a missing loaded ad counts as false.
                earnFragment.updateAdTypeUi(hasClaimableRed && AdManager.loadedAd?.isDataSaver ?: false)
                // The index is taken before submitting, so the callback scrolls to the first
                // claimable slot. It is -1 when there is none, and then no scroll happens.
                val claimableIndex = taskCenter.timeSlot?.slots.orEmpty().indexOfFirst { AdStorage.isClaimable(it.status) }
                earnFragment.timedSlotAdapter.submitList(
                    taskCenter.timeSlot?.slots.orEmpty()
                ) {
                    if (claimableIndex >= 0) {
                        earnFragment.binding.timedCashList.scrollToPosition(claimableIndex)
                    }
                }
                // The fragment is notified last, after all views reflect this state.
                earnFragment.onTaskCenterUpdated(taskCenter, state)
            }
            else -> {
                val accountInfo = value as UserAccountBean?
                Log.e(
                    "Earn",
                    "upAccountInfo ${accountInfo?.coinBalance} ${accountInfo?.redpacketBalance}"
                )
                // A null account is still passed on to the fragment.
                earnFragment.onUserAccountUpdated(accountInfo)
            }
        }
    }
}
