/*
 * Finds every view the earn-card screen updates once, during construction, and keeps each as a
 * field so callers never search the layout again. Views come either straight from root or from two
 * included layouts bound with view binding. The timed card's views are copied out in init, and the
 * daily-sign card's views are read from dailySignBinding. Property initializers and init run top
 * to bottom, so all lookups finish inside the constructor, and a missing id makes construction
 * fail rather than leaving a field null.
 */
package unnamed

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.noober.background.view.BLConstraintLayout
import com.noober.background.view.BLTextView
import com.dradenor.drama.databinding.LayoutFragmentEarnCardDailySignBinding
import com.dradenor.drama.databinding.LayoutFragmentEarnCardTimedBinding
import com.dradenor.drama.widget.FingerClickGuideView
import com.yangui.qiflfkklucky.R

class EarnCardViewHolder(root: FrameLayout) {
    /**
     * requireViewById throws instead of returning null when the id is absent, so each non-null
     * view field is set by the time the constructor returns.
     */
    val scrollView: NestedScrollView = root.requireViewById(R.id.nested_scroll)
    val stickyHeader: LinearLayout = root.requireViewById(R.id.sticky_header)
    /**
     * These timed-card fields have no initializer here; each is assigned exactly once in the init
     * block below.
     */
    val timedCashList: RecyclerView
    val timedTitle: TextView
    val timedCountdown: TextView
    val timedSub: TextView
    val timedActionButton: BLConstraintLayout
    val timedActionText: TextView
    val timedAdTypeIcon: ImageView
    val adFlowTag: BLTextView

    init {
        // the timed card is bound once and its views are taken from that binding
        val timedBinding = LayoutFragmentEarnCardTimedBinding.bind(root.requireViewById(R.id.layout_include_card_timed))
        timedCashList = timedBinding.rvTimedCash
        timedTitle = timedBinding.tvTimedTitle
        timedCountdown = timedBinding.tvTimedCountdown
        timedSub = timedBinding.tvTimedSub
        timedActionButton = timedBinding.btnTimedAction
        timedActionText = timedBinding.tvBtnTimedAction
        timedAdTypeIcon = timedBinding.ivTimedAdType
        adFlowTag = timedBinding.tvTagAdFlowFeed
    }

    /**
     * This must be declared above dailyTitle and the other daily fields, because their
     * initializers read it and need it already set.
     */
    val dailySignBinding = LayoutFragmentEarnCardDailySignBinding.bind(root.requireViewById(R.id.layout_include_card_daily_sign))
    val tickerLine1: TextView = root.requireViewById(R.id.tv_ticker_line1)
    val tickerLine2: TextView = root.requireViewById(R.id.tv_ticker_line2)
    val timedHand: FingerClickGuideView = root.requireViewById(R.id.iv_timed_hand)
    /**
     * Avatars are kept in on-screen order, so index 0 is iv_ticker_avatar_1 and index 2 is
     * iv_ticker_avatar_3.
     */
    val tickerAvatars: List<ImageView> = listOf(
        root.requireViewById(R.id.iv_ticker_avatar_1),
        root.requireViewById(R.id.iv_ticker_avatar_2),
        root.requireViewById(R.id.iv_ticker_avatar_3)
    )
    /**
     * The two bubble wraps each hold a main and a sub TextView, which are looked up separately
     * below.
     */
    val threeBubbleWrap: LinearLayout = root.requireViewById(R.id.bubble_three_wrap)
    val cashBubbleWrap: LinearLayout = root.requireViewById(R.id.bubble_cash_wrap)
    val threeBubbleMain: TextView = root.requireViewById(R.id.tv_bubble_three_main)
    val threeBubbleSub: TextView = root.requireViewById(R.id.tv_bubble_three_sub)
    val cashBubbleMain: TextView = root.requireViewById(R.id.tv_bubble_cash_main)
    val cashBubbleSub: TextView = root.requireViewById(R.id.tv_bubble_cash_sub)
    val dailyTitle: TextView = dailySignBinding.tvDailyTitle
    val dailyExtra: TextView = dailySignBinding.tvDailyExtra
    val dailySigned: TextView = dailySignBinding.tvDailySigned
    val dailySignButton: LinearLayout = dailySignBinding.btnDailySign
    val dailySignText: TextView = dailySignBinding.tvDailySignText
    val dailySignList: RecyclerView = dailySignBinding.rvDailySign
    val signTagLeft: TextView = dailySignBinding.tvSignTagLeft
    val signTagRight: TextView = dailySignBinding.tvSignTagRight
}
