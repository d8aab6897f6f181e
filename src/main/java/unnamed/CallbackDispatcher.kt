/*
 * Routes many unrelated framework, UI and ad-loader callbacks through one class. Each interface
 * method casts the stored target to the type it expects, then either forwards the call to a static
 * helper or acts on that object directly. Where one interface serves several targets (remove,
 * insets, canvas, view-state and status-click callbacks), the kind number picks the branch. A
 * dispatcher therefore works only for the methods whose cast matches how it was built. Nothing is
 * shared between calls beyond the two constructor values, and a target of the wrong type fails
 * with ClassCastException only when the callback fires.
 */
package unnamed

import android.animation.Animator
import android.graphics.Canvas
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.MenuItem
import android.view.View
import androidx.core.graphics.Insets
import androidx.core.os.CancellationSignal
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.accessibility.AccessibilityManagerCompat
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentKt
import androidx.fragment.app.FragmentResultListener
import androidx.fragment.app.SpecialEffectsController
import androidx.navigation.NavController
import androidx.navigation.ui.NavigationUI
import com.bytedance.sdk.djx.net.k3.Call
import com.bytedance.sdk.djx.net.k3.Request
import com.bytedance.sdk.djx.net.k3.sse.EventSource
import com.bytedance.sdk.djx.net.k3.sse.EventSourceListener
import com.bytedance.sdk.djx.net.k3.sse.EventSources
import com.bytedance.sdk.djx.params.DJXWidgetDramaCardParams
import com.google.android.material.animation.AnimatableView
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.canvas.CanvasCompat
import com.google.android.material.carousel.MaskableFrameLayout
import com.google.android.material.chip.ChipGroup
import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.navigation.NavigationView
import com.google.android.material.search.SearchBar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dradenor.base.utils.MainHandler
import com.dradenor.drama.dialog.incentive.LuckyRewardDialogFragment
import com.dradenor.drama.dialog.unlock.DramaUnlockDialogFragment
import com.dradenor.drama.ui.earn.dialog.EarnCoinRewardDialogFragment
import com.dradenor.drama.ui.earn.dialog.EarnRedPacketRewardDialogFragment
import com.dradenor.drama.ui.home.recommend.RecommendDramaAdapter
import com.dradenor.drama.ui.home.recommend.RecommendFragment
import com.dradenor.drama.ui.play.DramaPlayActivity
import com.dradenor.novel.NovelReaderActivity
import com.dradenor.novel.data.model.NovelCategory
import com.dradenor.novel.ui.glance.GlanceFragment
import com.dradenor.ui.textview.ExpandableTextView
import com.dradenor.ui.textview.app.StatusType
import com.ss.ttvideoengine.strategy.StrategyManager
import com.ss.ttvideoengine.strategy.preload.PreloadListener
import com.yangui.qiflfkklucky.R
import com.talratra.guang.adcore.ad.controller.AdViewRemoveHandle
import com.talratra.guang.adcore.ad.loader.AbstractChannelWtfStratifyGroup
import com.talratra.guang.adcore.ad.loader.AdLoader
import com.talratra.guang.adcore.ad.loader.ICallback
import com.talratra.guang.adcore.ad.loader.LifeCycleLoader
import com.talratra.guang.adcore.core.listeners.IAdInitCallback
import com.talratra.guang.adsource.gdtsource.adloaders.GdtLoader10
import com.talratra.guang.adsource.gdtsource.adloaders.GdtLoader3
import com.talratra.guang.pack.view.ObservableRemoveView
import kotlin.jvm.functions.Function3
import kotlin.jvm.functions.Function2

/**
 * Only onRemove, onApplyWindowInsets, run, onViewStateChanged and onClick(StatusType) read kind;
 * every other method ignores it and depends on target's type alone.
 */
class CallbackDispatcher(val target: Any, val kind: Int) : ICallback,
    ObservableRemoveView.OnRemoveListener, IAdInitCallback, OnApplyWindowInsetsListener,
    AccessibilityViewCommand, ExpandableTextView.OnExpandOrContractClickListener, ViewStateListener,
    EventSource.Factory, FragmentResultListener, ChipGroup.OnCheckedStateChangeListener,
    InputConnectionCompat.OnCommitContentListener, CanvasCompat.CanvasOperation,
    NavigationBarView.OnItemSelectedListener,
    TabLayoutMediator.TabConfigurationStrategy, DJXWidgetDramaCardParams.ICardClickListener,
    AccessibilityManagerCompat.TouchExplorationStateChangeListener,
    AnimatableView.Listener, CancellationSignal.OnCancelListener, PreloadListener {

    /**
     * Wraps a three-argument function for initFinish with kind 2, which also sends any kind-based
     * method down its else branch.
     */
    constructor(function: Function3<Boolean, String?, Boolean, kotlin.Unit>) : this(function, 2)

    /**
     * The target must be a Call.Factory; it is passed with the request and listener to
     * EventSources.a, whose result is returned as the new event source.
     */
    override fun newEventSource(
        request: Request,
        listener: EventSourceListener
    ): EventSource = EventSources.a(target as Call.Factory, request, listener)

    /**
     * Adapts the two-value init callback to the three-argument function, always passing false as
     * the last argument.
     */
    @Suppress("UNCHECKED_CAST")
    override fun initFinish(success: Boolean, message: String?) {
        (target as Function3<Boolean, String?, Boolean, kotlin.Unit>).invoke(success, message, false)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // The target must be a function of request key and bundle; FragmentKt.a receives it
        // together with both values.
        FragmentKt.a(target as Function2<String, Bundle, kotlin.Unit>, requestKey, result)
    }

    override fun onResult(code: Int, message: String?) {
        // Forwards the preload result code and message to StrategyManager.e along with the target
        // manager.
        StrategyManager.e(target as StrategyManager, code, message)
    }

    /**
     * Toggles playback of the holder's drama element: a playing element is paused and a stopped
     * one started. If the holder has no element, the click is ignored.
     */
    override fun onClick() {
        val view = target as RecommendDramaAdapter.ViewHolder
        val idjxElement = view.dramaElement
        val isPlaying = idjxElement?.isPlaying ?: return
        if (isPlaying) {
            idjxElement.pause()
        } else {
            idjxElement.start()
        }
    }

    override fun onCheckedChanged(
        chipGroup: ChipGroup,
        checkedIds: List<Int>
    ) {
        (target as GlanceFragment).let { fragment ->
            val selectedFilter = if (checkedIds.contains(fragment.binding!!.chipSetting.id)) {
                "setting"
            } else {
                "bridge"
            }
            // Cards are reset only when the key actually changes, so re-checking the same chip
            // does not reload them.
            if (fragment.viewModel.filterKey != selectedFilter) {
                fragment.viewModel.filterKey = selectedFilter
                fragment.resetCards(true)
            }
        }
    }

    override fun onRemove() {
        val any = target
        // Kind picks the cleanup: 3 and 1 forward to AdViewRemoveHandle.a and AdLoader.a, 13
        // forwards to GdtLoader3.k, and 12 destroys a GdtLoader10. Every other kind removes a
        // LifeCycleLoader's observer.
        when (kind) {
            3 -> AdViewRemoveHandle.a(any as ObservableRemoveView.OnRemoveListener)
            1 -> AdLoader.a(any as AdLoader)
            13 -> GdtLoader3.k(any as GdtLoader3)
            12 -> (any as GdtLoader10).destroy()
            else -> (any as LifeCycleLoader).removeObserver()
        }
    }

    override fun onApplyWindowInsets(
        view: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        // Kind 4 pads the view itself using a DisplayMetrics target; any other kind expects a
        // NovelReaderActivity and spreads the system-bar insets across its bars and content.
        when (kind) {
            4 -> {
                val statusBarHeight = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
                val density = (target as DisplayMetrics).density
                // Padding is dp times density, truncated to int. At density 2.75 the left is 33
                // px, the top is the status-bar height plus 16 px (16.5 truncated), the bottom is
                // 27 px and the right is always 0.
                view.setPadding(
                    (12 * density).toInt(),
                    statusBarHeight + (6 * density).toInt(),
                    (0 * density).toInt(),
                    ((10 * density).toInt())
                )
            }

            else -> {
                val activity = target as NovelReaderActivity
                val systemBars: Insets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                // The top bar takes only the top inset and the bottom bar only the bottom; the
                // reader content takes both so its text clears both system bars.
                activity.binding.topBar.setPadding(0, systemBars.top, 0, 0)
                activity.binding.bottomBar.setPadding(0, 0, 0, systemBars.bottom)
                activity.binding.readerContent.setPadding(0, systemBars.top, 0, systemBars.bottom)
            }
        }
        // The insets are returned as received, not consumed.
        return insets
    }

    /**
     * Forwards the accessibility action to BottomSheetDragHandleView.a with the target handle and
     * returns whether it was handled.
     */
    override fun perform(
        view: View,
        arguments: AccessibilityViewCommand.CommandArguments?
    ): Boolean =
        BottomSheetDragHandleView.a(
            target as BottomSheetDragHandleView, view, arguments
        )

    @Suppress("UNCHECKED_CAST")
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // The target must be the category list and position indexes it directly, so a tab count
        // larger than the list throws IndexOutOfBoundsException.
        val categories = target as List<NovelCategory>
        tab.text = categories[position].name
    }

    override fun run(canvas: Canvas) {
        val any = target
        // Kind 19 passes the canvas to MaskableFrameLayout.b; any other kind passes it to
        // NavigationView.a.
        when (kind) {
            19 -> MaskableFrameLayout.b(any as MaskableFrameLayout, canvas)
            else -> NavigationView.a(any as NavigationView, canvas)
        }
    }

    override fun onCancel() {
        // Forwards cancellation to SpecialEffectsController.Operation.a with the target operation.
        SpecialEffectsController.Operation.a(target as SpecialEffectsController.Operation)
    }

    override fun onViewStateChanged(state: ViewState) {

        // Kinds 9 and 8 pass a flag that is true only when the fragment should follow main and the
        // state is data saver. Kind 7 and all other kinds drive the flow-feed tag of a dialog
        // binding.
        when (kind) {
            9 -> {
                val earnRedPacket = target as EarnRedPacketRewardDialogFragment
                earnRedPacket.clickHome(earnRedPacket.shouldFollowMain() && state.isDataSaver)
            }
            8 -> {
                val earnCoin = target as EarnCoinRewardDialogFragment
                earnCoin.setupEvLog(earnCoin.shouldFollowMain() && state.isDataSaver)
            }
            7 -> {
                val dramaUnlock = target as DramaUnlockDialogFragment
                // A null binding skips the update. The tag is shown only in data-saver state and
                // the icon is swapped only then, so leaving data saver hides the tag but keeps the
                // previous icon.
                dramaUnlock.binding?.let { binding ->
                    binding.tvTagAdFlowFeed.isVisible = state.isDataSaver
                    if (state.isDataSaver) {
                        binding.ivIcon.setImageResource(R.mipmap.icon_withdraw_watch_play_flow_feed)
                    }
                }
            }
            else -> {
                val lucky = target as LuckyRewardDialogFragment
                lucky.binding?.let { binding ->
                    binding.tvTagAdFlowFeed.isVisible = state.isDataSaver
                    if (state.isDataSaver) {
                        binding.ivIcon.setImageResource(R.mipmap.icon_withdraw_watch_play_flow_feed)
                    }
                }
            }
        }
    }

    /**
     * Restarts the target animator each time the view reports its animation ended, so the
     * animation loops.
     */
    override fun onAnimationEnd() {
        (target as Animator).start()
    }

    /**
     * Delegates to NavigationUI.e with the target controller; the returned Boolean tells the bar
     * whether to show the item as selected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean =
        NavigationUI.e(target as NavController, item)

    override fun onTouchExplorationStateChanged(enabled: Boolean) {
        // Forwards the touch-exploration state to SearchBar.a with the target search bar.
        SearchBar.a(target as SearchBar, enabled)
    }

    override fun onResult(result: Any?) {
        // A null or non-list result throws before AbstractChannelWtfStratifyGroup.i is reached.
        AbstractChannelWtfStratifyGroup.i(target as AbstractChannelWtfStratifyGroup, result as List<*>)
    }

    /**
     * Hands committed keyboard content to InputConnectionCompat.a with the target view; the
     * Boolean reports whether the content was accepted.
     */
    override fun onCommitContent(
        contentInfo: InputContentInfoCompat,
        flags: Int,
        opts: Bundle?
    ): Boolean =
        InputConnectionCompat.a(target as View, contentInfo, flags, opts)

    override fun onClick(type: StatusType?) {
        val any = target
        // Both branches flip a visibility flag and restart a 12-second auto-hide. Kind 6 acts on a
        // DramaPlayActivity, and other kinds act on a RecommendFragment.
        when (kind) {
            6 -> {
                val activity = any as DramaPlayActivity
                activity.controlsVisible = !activity.controlsVisible
                val runnable = activity.hideControlsRunnable
                // The pending hide is removed first so repeated taps never stack runnables. It is
                // re-posted only when the controls become visible, giving 12000 ms counted from
                // the latest tap.
                activity.binding.rootLayout.removeCallbacks(runnable)
                if (activity.controlsVisible) {
                    activity.setControlsAlpha(1.0f)
                    activity.binding.rootLayout.postDelayed(runnable, 12000L)
                } else {
                    // Hidden controls are dimmed to half alpha rather than removed.
                    activity.setControlsAlpha(0.5f)
                }
            }
            else -> {
                val recommend = any as RecommendFragment
                recommend.playing = !recommend.playing
                val runnable = recommend.selectRunnableColor
                // Same pattern through MainHandler: the old runnable is cancelled and a new one is
                // posted for 12000 ms only after switching to playing. Otherwise onBind gets 0.4.
                MainHandler.remove(runnable)
                if (recommend.playing) {
                    recommend.onBind(1.0f)
                    MainHandler.postDelay(12000L, runnable)
                } else {
                    recommend.onBind(0.4f)
                }
            }
        }
    }
}
