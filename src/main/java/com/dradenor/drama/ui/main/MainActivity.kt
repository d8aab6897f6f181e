/*
 * Hosts the app's bottom-tab shell and the daily sign-in, exit-retention and background-audio
 * wiring. onCreate builds the tab bar and a page list in matching order, so a tab index is also a
 * pager index. Which tabs exist depends on isCustomFeed and shouldShowEarnTab, and
 * getBaseTabOffset, getSelectedIndex and selectTab rely on that layout. Sign-in tasks arrive
 * through subscribeTask and either submit directly or open the seven-day dialog. When that dialog
 * closes on a broken streak, a raise-ratio prompt opens and stores pendingSigninRound, which
 * onRaiseRatioConfirm later consumes. Back presses may fetch and show a retain dialog before the
 * app exits.
 */
package com.dradenor.drama.ui.main

import android.graphics.Typeface
import android.media.AudioAttributes
import android.media.SoundPool
import android.os.Bundle
import android.util.Log
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ProcessLifecycleOwner
import com.dradenor.drama.ui.newuser.model.DramaChannel
import com.dradenor.drama.ui.newuser.model.DramaChannelChooseResult
import com.gyf.immersionbar.ImmersionBar
import com.dradenor.base.base.BaseActivity
import com.dradenor.base.toast.showCustomToast
import com.dradenor.base.utils.ActivityStackManager
import com.dradenor.base.utils.SpUtils
import com.dradenor.drama.ad.AdManager
import com.dradenor.drama.audio.AudioController
import com.dradenor.drama.bean.res.KeepDialogRes
import com.dradenor.drama.bean.res.TaskSignInBean
import com.dradenor.drama.databinding.ActivityMainBinding
import com.dradenor.drama.dialog.retain.DialogAction
import com.dradenor.drama.dialog.retain.RetainExitDialogFragment
import com.dradenor.drama.restrictedvideo.feed.RestrictedUserVideoFragment
import com.dradenor.drama.task.observeAutoExchangeResult
import com.dradenor.drama.task.observeRewardFailResult
import com.dradenor.drama.task.TaskManager
import com.dradenor.drama.ui.discover.DiscoverFragment
import com.dradenor.drama.ui.earn.EarnCoinsFragment
import com.dradenor.drama.ui.earn.dialog.EarnSevenDaySignDialogFragment
import com.dradenor.drama.ui.earn.dialog.EarnSignSuccessDialogFragment
import com.dradenor.drama.ui.earn.model.EarnSevenDaySignCellUiState
import com.dradenor.drama.ui.favorite.FavoriteFragment
import com.dradenor.drama.ui.home.recommend.RecommendFragment
import com.dradenor.drama.ui.newuser.NewUserRedPacketFlow
import com.dradenor.drama.ui.profile.ProfileFragment
import com.dradenor.drama.ui.theater.TheaterTabFragment
import com.yangui.qiflfkklucky.R
import com.talratra.guang.adcore.core.YGSdk
import me.majiajie.pagerbottomtabstrip.PageNavigationView
import org.json.JSONObject
import java.util.Locale
import unnamed.AdConfigManager
import unnamed.AdInfoUtils
import unnamed.ApiEnvironment
import unnamed.AppClock
import unnamed.AudioPlayer
import unnamed.BackPressListener
import unnamed.BottomTabItem
import unnamed.CommonUtils
import unnamed.EarnSignInHelper
import unnamed.NewUserRewardTask
import unnamed.RaiseRatioDialogLauncher
import unnamed.RaiseRatioListener
import unnamed.RefreshHandler
import unnamed.SignCellChecker
import unnamed.SignInTask
import unnamed.SoundLoadListener
import unnamed.TabAction
import unnamed.TabBarContainer
import unnamed.TabBuilder
import unnamed.TabClickListener
import unnamed.TaskLogger

class MainActivity : BaseActivity(), RaiseRatioListener, BackPressListener {

    companion object {}

    /**
     * Set at the start of onCreate; any member touching views must run after that.
     */
    lateinit var binding: ActivityMainBinding
    private lateinit var adapter: MainPageAdapter
    /**
     * Drives tab selection; selectTab moves it together with the pager so both show the same
     * index.
     */
    private lateinit var navigationController: RefreshHandler
    private lateinit var exitRetainBackCallback: OnBackPressedCallback
    /**
     * Set only in the custom-feed layout; otherwise it stays null.
     */
    var discoverFragment: DiscoverFragment? = null
    private val tabItems = ArrayList<BottomTabItem>()
    /**
     * Time of the last back press that showed the exit toast; 0 means none yet.
     */
    private var lastBackPressTime = 0L

    /** 补签确认时提交的类型：2 为余额，3 为金币 */
    private var pendingSigninRound: Int? = null
    val viewModel: MainViewModel by viewModels()
    /**
     * Read once per activity instance; a later change to the stored flag only takes effect in a
     * new instance.
     */
    val isCustomFeed: Boolean by lazy {
        SpUtils.getBoolean("video_feed_restricted_user", false)
    }

    /**
     * Returns the earn tab's position, or -1 when there is no earn tab; in the standard layout
     * with earning shown this is 2 + 0 = 2.
     */
    fun getSelectedIndex(): Int {
        if (!shouldShowEarnTab()) return -1
        return getBaseTabOffset() + if (isCustomFeed) 2 else 0
    }

    /** 是否显示「赚钱」Tab */
    fun shouldShowEarnTab(): Boolean = !isCustomFeed && !ApiEnvironment.isReviewMode

    /**
     * Index where the slot after the fixed home tabs begins: 2 after home and theater, or 1 after
     * the single home tab in the custom feed.
     */
    fun getBaseTabOffset(): Int = if (isCustomFeed) 1 else 2

    /**
     * Uses the dark palette when showEarnTab is true and the white one otherwise; showIndex gets
     * the checked colour and bold text, all other tabs the default colour and normal weight.
     */
    fun updateTabColors(showIndex: Int, showEarnTab: Boolean) {
        if (showEarnTab) {
            binding.bottomNavigation.setBackgroundColor(resources.getColor(R.color.bottom_view_dark))
            tabItems.forEachIndexed { index, tab ->
                tab.setTextDefaultColor(resources.getColor(R.color.text_white_40))
                tab.setTextCheckedColor(resources.getColor(R.color.text_white_70))
                if (index == showIndex) {
                    tab.titleView.setTextColor(resources.getColor(R.color.text_white_70))
                    tab.titleView.setTypeface(null, Typeface.BOLD)
                } else {
                    tab.titleView.setTextColor(resources.getColor(R.color.text_white_40))
                    tab.titleView.setTypeface(null, Typeface.NORMAL)
                }
            }
        } else {
            binding.bottomNavigation.setBackgroundColor(resources.getColor(R.color.white))
            tabItems.forEachIndexed { index, tab ->
                tab.setTextDefaultColor(resources.getColor(R.color.text_333333_50))
                tab.setTextCheckedColor(resources.getColor(R.color.text_333333))
                if (index == showIndex) {
                    tab.titleView.setTextColor(resources.getColor(R.color.text_333333))
                    tab.titleView.setTypeface(null, Typeface.BOLD)
                } else {
                    tab.titleView.setTextColor(resources.getColor(R.color.text_333333_50))
                    tab.titleView.setTypeface(null, Typeface.NORMAL)
                }
            }
        }
    }

    /**
     * Only the sign-interrupt scene is handled; the pending round is cleared before submitting, so
     * a repeated confirm without a new prompt returns early.
     */
    override fun onRaiseRatioConfirm(scene: String) {
        Log.i("MainActivity", "onRaiseRatioConfirm scene=$scene")
        if (scene == "scene_sign_interrupt") {
            val round = pendingSigninRound ?: return
            pendingSigninRound = null
            TaskManager.advanceSignin(
                round,
                { _ ->
                    showCustomToast("您的签到天数已成功+1")
                    // Sends an empty result on this key so that any listener registered for it can
                    // reload the earn data.
                    supportFragmentManager.setFragmentResult(
                        "withdraw_center.refresh_earn", bundleOf()
                    )
                },
                { _ ->
                    showCustomToast("补签失败")
                }
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ImmersionBar.with(this)
            .statusBarDarkFont(false)
            .init()

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val builder: TabBuilder

        // Tabs are added in display order, and the fragment list below must follow the same order
        // because tab and page indices are shared.
        if (isCustomFeed) {
            builder = TabBuilder(binding.bottomNavigation)
            builder.addItem(createTab("首页"))  // 0: RestrictedUserVideoFragment
        } else {
            builder = TabBuilder(binding.bottomNavigation)
            builder.addItem(createTab("首页"))  // 0: RecommendFragment
            builder.addItem(createTab("剧场"))  // 1: TheaterTabFragment
        }

        if (isCustomFeed) {
            builder.addItem(createTab("发现"))  // 1: DiscoverFragment
        }

        if (isCustomFeed) {
            builder.addItem(createTab("收藏"))  // 2: FavoriteFragment
        }

        if (shouldShowEarnTab()) {
            builder.addItem(createTab("赚钱"))  // EarnCoinsFragment
        }

        // The profile tab is always added last in both layouts.
        builder.addItem(createTab("我的"))      // ProfileFragment

        // 构建底部导航：把所有 tab 放入容器并挂到导航视图上
        val navigationView = builder.navigationView as PageNavigationView
        val builderItems = builder.items
        // Item 0 is checked unconditionally below, so an empty tab list cannot be handled.
        if (builderItems.size == 0) {
            throw RuntimeException("must add a navigation item")
        }
        val container = TabBarContainer(navigationView.context)
        val containerItems = container.items
        containerItems.clear()
        containerItems.addAll(builderItems)
        // Every item starts unchecked, then only the first is marked checked after the loop, so
        // the bar opens on index 0.
        for (i in 0 until containerItems.size) {
            val item = containerItems[i]
            item.setChecked(false)
            container.addView(item)
            item.setOnClickListener(TabClickListener(container, item, 1))
        }
        container.selected = 0
        containerItems[0].setChecked(true)
        container.setPadding(0, navigationView.tabPaddingTop, 0, navigationView.tabPaddingBottom)
        navigationView.removeAllViews()
        navigationView.addView(container)
        val controller = RefreshHandler()
        controller.target = container
        navigationView.navigationController = controller
        controller.addItem(TabAction(navigationView, 1))

        navigationController = controller
        adapter = MainPageAdapter(supportFragmentManager)

        binding.viewPager.adapter = adapter
        // Five is more than the four pages either layout builds, so created pages stay attached
        // while switching tabs.
        binding.viewPager.setOffscreenPageLimit(5) // 允许预加载多个页面

        navigationController.addItem(TabAction(this, 0))

        val fragments = ArrayList<Fragment>()
        if (isCustomFeed) {
            fragments.add(RestrictedUserVideoFragment())
            fragments.add(DiscoverFragment().also { discoverFragment = it })
            fragments.add(FavoriteFragment())
        } else {
            val recommendFragment = RecommendFragment()
            val theaterTabFragment = TheaterTabFragment()
            fragments.add(recommendFragment)
            fragments.add(theaterTabFragment)
            // Until the user has saved a preference, the drama feed asks for the channel and genres.
            if (!SpUtils.getBoolean("key_has_set_preference", false)) {
                // Runs the preference prompt immediately, with the male channel as the sheet's
                // initial selection.
                GenderSelectionHandler(this)(DramaChannelChooseResult(DramaChannel.MALE))
            }
        }
        if (shouldShowEarnTab()) {
            fragments.add(EarnCoinsFragment())
        }
        fragments.add(ProfileFragment())
        adapter.setFragments(fragments)

        // With the earn tab present, the app opens on it and applies the light palette; otherwise
        // the first tab stays selected and audio is paused.
        if (shouldShowEarnTab()) {
            navigationController.setSelect(getSelectedIndex())
            updateTabColors(getSelectedIndex(), false)
        } else {
            AudioPlayer.pause()
        }

        setupExitRetainOnBack()
        fetchAndProcessTaskStatus()
        subscribeTask()
        observeAutoExchangeResult()
        observeRewardFailResult(null)

        // The ad and the ad config are loaded only if they have not been cached yet.
        if (AdManager.loadedAd == null) {
            AdManager.cacheAd()
        }
        if (AdConfigManager.config == null) {
            AdConfigManager.load()
        }

        val playlist = listOf(
            R.raw.global_bgm_01, R.raw.global_bgm_02, R.raw.global_bgm_03,
            R.raw.global_bgm_04, R.raw.global_bgm_05, R.raw.global_bgm_06,
            R.raw.global_bgm_07, R.raw.global_bgm_08, R.raw.global_bgm_09, R.raw.global_bgm_10
        )
        // 背景音乐与音效只初始化一次
        if (!AudioPlayer.initialized) {
            AudioPlayer.initialized = true
            AudioPlayer.appContext = applicationContext.applicationContext
            AudioPlayer.playlist = playlist
            // Both channels default to enabled from stored settings, but review mode forces them
            // off.
            AudioPlayer.setBgmEnabled(
                SpUtils.getBoolean("audio_bgm_enabled", true) && !ApiEnvironment.isReviewMode
            )
            AudioPlayer.setSfxEnabled(
                SpUtils.getBoolean("audio_sfx_enabled", true) && !ApiEnvironment.isReviewMode
            )
            val attributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()
            // With one stream, only one sound effect can play at a time.
            val soundPool = SoundPool.Builder()
                .setMaxStreams(1)
                .setAudioAttributes(attributes)
                .build()
            soundPool.setOnLoadCompleteListener(SoundLoadListener())
            AudioPlayer.soundPool = soundPool
            ProcessLifecycleOwner.get().lifecycle.addObserver(AudioController())
        }
        // Called on every onCreate, including after the guarded setup has been skipped.
        AudioPlayer.play()
    }

    /**
     * Task status and the sign-in data are fetched only when the earn tab exists.
     */
    private fun fetchAndProcessTaskStatus() {
        Log.i("fetchTaskStatus", "fetchAndProcessTaskStatus called, showEarnTab=" + shouldShowEarnTab())
        if (shouldShowEarnTab()) {
            viewModel.fetchTaskStatus()
            viewModel.fetchTaskCenterForSign()
        }
    }

    private fun subscribeTask() {
        if (ApiEnvironment.defaultConfig.logEnabled) {
            Log.e("subscribeTask", "main start")
        }
        // Signals that the new-user reward has been handled and starts the red packet flow. A
        // sign-in task that is already marked received is submitted silently. A fresh one is
        // marked, then shown as a dialog only outside the cool-down and after the new-user task is
        // finished.
        AdInfoUtils.subscribeTask(this) { task ->
            TaskLogger.log("==" + task.getTask().taskId)
            if (task is NewUserRewardTask) {
                task.markReceived()
                TaskLogger.log("== NewUserRPTask")
                NewUserRedPacketFlow.start()
            } else if (task is SignInTask) {
                TaskLogger.log("== SignInTask hasReceived=" + task.taskReceived)
                if (task.taskReceived) {
                    task.invalidate()
                    submitSignTask(task)
                    return@subscribeTask
                }
                task.markReceived()
                val inInterval = isInKeepSignDialogInterval()
                TaskLogger.log("== SignInTask isInKeepSignDialogInterval=$inInterval")
                if (!inInterval && SpUtils.getBoolean("key_finish_new_user_task", false)) {
                    // The show time is saved before the dialog opens, so the cool-down starts even
                    // if the dialog is never shown.
                    SpUtils.putLong("key_signin_dialog_last_show_time", System.currentTimeMillis())
                    showSigninDialog(task)
                }
            }
        }
    }

    /**
     * The interval is in hours. With an interval of 24 and a last show 10 hours ago, 36,000,000 ms
     * is less than 86,400,000 ms, so the result is true and the dialog is suppressed. A stored
     * time of 0 or less, or no config, gives false.
     */
    private fun isInKeepSignDialogInterval(): Boolean {
        val config = TaskManager.appConfig ?: return false
        val lastShow = SpUtils.getLong("key_signin_dialog_last_show_time")
        return lastShow > 0L && System.currentTimeMillis() - lastShow < config.keepDialogInterval * 3600000L
    }

    /**
     * Prefers the live sign-in state and falls back to building the view from the task. It signs
     * the first signable cell without a dialog and shows only the success dialog afterwards.
     */
    private fun submitSignTask(task: SignInTask) {
        val signInState = TaskManager.signInFlow.value
        val vo = if (signInState != null) {
            EarnSignInHelper.toDialogVo(signInState)
        } else {
            EarnSignInHelper.buildDialogVo(task.getTask()) ?: return
        }
        val signable = vo.cells.firstOrNull { it.state == EarnSevenDaySignCellUiState.CAN_SIGN }
        if (signable == null || !SignCellChecker.isSignable(signable)) {
            return
        }
        val taskId = vo.taskId
        // The success dialog needs a FragmentActivity on top; if another kind of activity is
        // current, nothing is submitted.
        val activity = ActivityStackManager.currentActivity as? FragmentActivity ?: return
        TaskManager.taskSubmit(
            taskId, 0L, signable.dayOffset, AdManager.currentEcpm(),
            onResult = { res ->
                TaskManager.signInSuccess(signable.dayOffset)
                task.invalidate()
                EarnSignSuccessDialogFragment.show(
                    activity.supportFragmentManager, signable, CommonUtils.formatAmount(res.redpacket)
                )
            }
        )
    }

    /**
     * Opens the seven-day dialog only if some cell can be signed and no dialog with the same tag
     * is already showing. A tracking event is sent before the current-activity check, so it can
     * fire even when no dialog appears.
     */
    private fun showSigninDialog(task: SignInTask) {
        val signInState = TaskManager.signInFlow
        Log.i("showSigninDialog", "called, signInState=" + signInState.value)
        val value = signInState.value
        val vo = if (value != null) {
            EarnSignInHelper.toDialogVo(value)
        } else {
            val fallback = EarnSignInHelper.buildDialogVo(task.getTask())
            if (fallback == null) {
                Log.w("showSigninDialog", "dialogVo null, return")
                return
            }
            fallback
        }
        val canSign = vo.cells.any { it.state == EarnSevenDaySignCellUiState.CAN_SIGN }
        Log.i("showSigninDialog", "canSign=$canSign taskId=${vo.taskId}")
        if (!canSign) return

        val params = JSONObject()
        params.put("task_type", "today_task")
        Log.d("DataReport", "dradenor_reward_task_notify: $params")
        YGSdk.track("dradenor_reward_task_notify", params)

        val activity = ActivityStackManager.currentActivity as? FragmentActivity
        if (activity == null) {
            Log.w("showSigninDialog", "current activity not FragmentActivity, return")
            return
        }
        val fragmentManager = activity.supportFragmentManager
        if (fragmentManager.findFragmentByTag("EarnSevenDaySignDialogFragment") == null) {
            val fragment = EarnSevenDaySignDialogFragment()
            // The dialog gets its own copy of the cell list, so changes on its side do not alter
            // vo.cells, which the sign listener below reads.
            fragment.arguments = bundleOf("seven_day_dialog" to vo.copy(cells = ArrayList(vo.cells)))
            // The signable check uses the first signable cell of the captured vo, but the
            // submission uses the dayOffset reported by the dialog.
            fragment.onSignListener = { dayOffset, _ ->
                Log.i("showSigninDialog", "onSignSubmit dayOffset=$dayOffset")
                val signable = vo.cells.firstOrNull { it.state == EarnSevenDaySignCellUiState.CAN_SIGN }
                if (signable != null && SignCellChecker.isSignable(signable)) {
                    val taskId = vo.taskId
                    Log.i("showSigninDialog", "submitTaskStandard taskId=$taskId round=$dayOffset")
                    TaskManager.taskSubmit(
                        taskId, 0L, dayOffset, AdManager.currentEcpm(),
                        onResult = { res ->
                            TaskManager.signInSuccess(dayOffset)
                            task.invalidate()
                            EarnSignSuccessDialogFragment.show(
                                activity.supportFragmentManager, signable,
                                CommonUtils.formatAmount(res.redpacket)
                            )
                        }
                    )
                }
            }
            // On close, a broken streak in the latest sign-in state leads to the raise-ratio
            // prompt.
            fragment.onCloseCallback = {
                val signIn = TaskManager.signInFlow.value
                if (signIn != null && signIn.breakSignin) {
                    showBreakSigninDialog(activity.supportFragmentManager, signIn)
                }
            }
            fragment.show(fragmentManager, "EarnSevenDaySignDialogFragment")
        }
    }

    /**
     * Balance is preferred over coins: round 2 when the balance is enough, otherwise round 3 when
     * coins are enough, otherwise no prompt and pendingSigninRound stays unchanged.
     */
    private fun showBreakSigninDialog(fragmentManager: FragmentManager, signIn: TaskSignInBean) {
        val amount: Double
        val round: Int
        if (signIn.breakSigninRedpacketEnough == true) {
            amount = signIn.breakSigninRedpacketAmount ?: 0.0
            round = 2
        } else if (signIn.breakSigninCoinEnough == true) {
            amount = signIn.breakSigninCoinAmount ?: 0.0
            round = 3
        } else {
            return
        }
        pendingSigninRound = round
        // Whole amounts print without decimals. Others are rounded to two places with trailing
        // zeros removed: 5.0 gives "5", 1.5 gives "1.50" and then "1.5", and 0.001 gives "0.00",
        // then "0.", then "0".
        val amountText = if (amount == 0.0) {
            "0"
        } else {
            val whole = amount.toLong()
            if (amount == whole.toDouble()) {
                whole.toString()
            } else {
                String.format(Locale.US, "%.2f", amount).trimEnd('0').trimEnd('.')
            }
        }
        val actionText = getString(R.string.withdraw_raise_ratio_sign_action)
        val headline = getString(R.string.withdraw_raise_ratio_sign_headline)
        val subtitle = getString(R.string.withdraw_raise_ratio_sign_subtitle)
        val unit = if (round == 2) "余额" else "金币"
        RaiseRatioDialogLauncher.showRaiseRatioConfirm(fragmentManager, amountText, actionText, headline, subtitle, unit)
    }

    /**
     * Exits on a second press within 2000 ms. A press at 1500 ms finishes the activity; one at
     * 2500 ms shows the toast again and restarts the window.
     */
    private fun exitOnDoubleBack() {
        if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
            finish()
        } else {
            showToast("再点击一次返回退出程序")
            lastBackPressTime = System.currentTimeMillis()
        }
    }

    private fun setupExitRetainOnBack() {
        // Created enabled and registered with this activity as owner, so it intercepts every back
        // press while the activity is active.
        exitRetainBackCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (shouldShowEarnTab()) {
                    val config = TaskManager.appConfig
                    if (config != null) {
                        val lastShow = SpUtils.getLong("key_keep_dialog_last_show_time")
                        // Same hour-based cool-down as the sign-in dialog, with its own stored
                        // time. Inside it, back falls through to the double-press exit; with no
                        // config, the retain dialog is always fetched.
                        if (lastShow > 0L && System.currentTimeMillis() - lastShow < config.keepDialogInterval * 3600000L) {
                            exitOnDoubleBack()
                            return
                        }
                    }
                    // Requests the retain-dialog data for the current day in seconds; the show
                    // time is stored only once a response arrives.
                    viewModel.fetchKeepDialog(AppClock.todaySec.toInt())
                        .observe(this@MainActivity) { res ->
                            SpUtils.putLong("key_keep_dialog_last_show_time", System.currentTimeMillis())
                            showRetainExitDialog(res)
                        }
                } else {
                    exitOnDoubleBack()
                }
            }
        }
        onBackPressedDispatcher.addCallback(this, exitRetainBackCallback)
    }

    private fun showRetainExitDialog(res: KeepDialogRes) {
        val fragmentManager = supportFragmentManager
        // The tag check prevents stacking a second retain dialog when back is pressed again while
        // one is open.
        if (fragmentManager.findFragmentByTag("RetainExitDialogFragment") == null) {
            val fragment = RetainExitDialogFragment()
            fragment.arguments = bundleOf("arg_keep_dialog_res" to res)
            // Leaving exits; the primary button (keep watching, go claim) only closes the dialog.
            fragment.callback = { if (it == DialogAction.CANCLE) finish() else fragment.dismiss() }
            fragment.show(fragmentManager, "RetainExitDialogFragment")
        }
    }

    /**
     * Each created tab is also appended to tabItems, so tabItems follows creation order, which
     * updateTabColors' index relies on.
     */
    private fun createTab(text: String): BottomTabItem {
        return BottomTabItem(this).apply {
            titleView.text = text
            setTextDefaultColor(resources.getColor(R.color.text_white_50))
            setTextCheckedColor(resources.getColor(R.color.text_white))
            tabItems.add(this)
        }
    }

    /** 重置到主页 tab */
    fun resetToHomeTab() {
        // The custom feed goes straight to index 0. The standard layout selects 0 and then, in a
        // posted step that runs after the first selection, index 1, so it ends on the second page.
        if (isCustomFeed) {
            selectTab(0)
        } else {
            selectTab(0)
            binding.viewPager.post { selectTab(1) }
        }
    }

    /** 选中指定下标的 tab，超出范围时取最后一个 */
    override fun selectTab(index: Int) {
        // Clamps to the last tab: standard with earning gives 2 + 0 + 1 = 3, review mode gives 2,
        // the custom feed gives 1 + 2 + 0 = 3. Each value matches the highest index of that
        // layout. Negative indices are not clamped.
        val offset = getBaseTabOffset() + if (isCustomFeed) 2 else 0
        val max = offset + if (shouldShowEarnTab()) 1 else 0
        val target = index.coerceAtMost(max)
        // The pager switches without animation, and the tab bar is then set to the same index so
        // the two stay in step.
        binding.viewPager.setCurrentItem(target, false)
        navigationController.setSelect(target)
    }

}
