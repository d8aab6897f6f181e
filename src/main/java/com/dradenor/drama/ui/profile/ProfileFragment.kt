/*
 * Shows the user's profile: a header with nickname, ID and avatar, a row of shortcut tiles, and a
 * three-page pager of history, following and likes lists with a batch-delete edit mode. The local
 * user is loaded from storage and pushed into the view model, and the userUpdates observer renders
 * the header from it. When logged in, the remote user info is merged with the local copy, pushed
 * back to the view model and saved, and the restricted and luck flags are written to SpUtils.
 * Login state is read from the "is_wechat_logged_in" flag in the "login_state" preferences. The
 * inEditMode flag is shared by the edit buttons, the page listener and the select-all button, so
 * they must stay in step.
 */
package com.dradenor.drama.ui.profile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.viewpager.widget.ViewPager
import com.gyf.immersionbar.ImmersionBar
import com.dradenor.base.base.LazyFragment
import com.dradenor.base.bus.core.EventBusCore
import com.dradenor.base.bus.store.ApplicationScopeViewModelProvider
import com.dradenor.base.utils.SpUtils
import com.dradenor.drama.databinding.FragmentProfileBinding
import com.dradenor.drama.databinding.ItemProfileKingkongBinding
import com.dradenor.drama.teenmode.showTeenModePrompt
import com.dradenor.drama.teenmode.startOfDay
import com.dradenor.drama.ui.earn.withdraw.dialog.WithdrawCoinBottomSheetFragment
import com.dradenor.drama.ui.login.WechatLoginActivity
import com.dradenor.drama.ui.profile.dialog.ProfileDeleteConfirmDialogFragment
import com.dradenor.drama.ui.profile.dialog.ProfileEditBottomSheetFragment
import com.dradenor.drama.ui.profile.model.ProfileHistoryFilter
import com.dradenor.drama.ui.profile.model.ProfileHistoryTab
import com.yangui.qiflfkklucky.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import unnamed.AccountTextFormatter
import unnamed.AnalyticsReporter
import unnamed.ApiEnvironment
import unnamed.LoginResultEvent
import unnamed.WithdrawSheetLauncher
import unnamed.loadUser
import unnamed.mergeUserInfo
import unnamed.saveUser

class ProfileFragment : LazyFragment() {

    private val viewModel: ProfileViewModel by viewModels()

    private var _binding: FragmentProfileBinding? = null
    /**
     * Throws outside the window between onCreateView and onDestroyView, so it is only usable while
     * the view exists.
     */
    private val binding get() = _binding!!
    /**
     * Set only in lazyLoadData, so the edit, select-all, delete and delete-confirm handlers need
     * lazyLoadData to have run first.
     */
    private lateinit var historyPagerAdapter: ProfileHistoryPagerAdapter
    /**
     * Set only by the withdraw tile before login, so a successful login result can reopen the
     * withdraw sheet with these coins.
     */
    private var pendingWithdrawCoins: Int? = null
    private lateinit var tabFragments: ArrayList<ProfileHistoryListFragment>

    private var inEditMode = false

    private val tabViews
        get() = listOf(binding.tabHistory, binding.tabFollowing, binding.tabLikes)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Cleared so the fragment keeps no reference to a destroyed view hierarchy.
        _binding = null
        super.onDestroyView()
    }

    override fun initView() {
        // Light status bar text, with viewStatusBar used as the title bar so content sits below
        // the status bar.
        ImmersionBar.with(this)
            .statusBarDarkFont(false)
            .titleBar(binding.viewStatusBar)
            .init()

        // ---- 处理金刚位（区域内容/显隐）----
        val showKingkongWithdraw = !(ApiEnvironment.contentType == 1) &&
                !SpUtils.getBoolean("video_feed_restricted_user", false)
        // The tile is hidden when contentType is 1 or the stored restricted flag is set, the same
        // two conditions that stop the header from rendering below.
        if (showKingkongWithdraw) {
            binding.kkWithdraw.root.isVisible = true
            bindKingKongItem(
                ItemProfileKingkongBinding.bind(binding.kkWithdraw.root),
                iconRes = R.mipmap.ic_profile_withdraw,
                label = getString(R.string.profile_kingkong_withdraw),
                action = {
                    val app = requireContext().applicationContext
                    val prefs = app.getSharedPreferences("login_state", Context.MODE_PRIVATE)
                    val isLoggedIn = prefs.getBoolean("is_wechat_logged_in", false)
                    if (!isLoggedIn) {
                        // Marks that the login was started from the withdraw tile, so
                        // onActivityResult opens the sheet after login succeeds.
                        pendingWithdrawCoins = 0
                        // Request code 10001 is also used by goEditPageWithLoginCheck, and
                        // onActivityResult tells the two apart only through pendingWithdrawCoins.
                        startActivityForResult(
                            Intent(requireContext(), WechatLoginActivity::class.java),
                            10001
                        )
                    } else {
                        WithdrawSheetLauncher.show(childFragmentManager, 0, WithdrawCoinBottomSheetFragment())
                    }
                }
            )
        } else {
            binding.kkWithdraw.root.isVisible = false
        }

        bindKingKongItem(
            ItemProfileKingkongBinding.bind(binding.kkSettings.root),
            iconRes = R.mipmap.ic_profile_setting,
            label = getString(R.string.profile_kingkong_settings),
            action = { goPageNoParams(PageName.SETTING_ACTIVITY) }
        )
        bindKingKongItem(
            ItemProfileKingkongBinding.bind(binding.kkFeedback.root),
            iconRes = R.mipmap.ic_profile_feedback,
            label = getString(R.string.profile_kingkong_feedback),
            action = { goPageNoParams(PageName.FEEDBACK_ACTIVITY) }
        )
        bindKingKongItem(
            ItemProfileKingkongBinding.bind(binding.kkAbout.root),
            iconRes = R.mipmap.ic_profile_about_us,
            label = getString(R.string.profile_kingkong_about),
            action = { goPageNoParams(PageName.ABOUT_ACTIVITY) }
        )

        // Each chip only asks the view model to change the filter. The chip colours are set from
        // the filter value once, just below.
        listOf(
            ProfileHistoryFilter.ALL to binding.chipAll,
            ProfileHistoryFilter.DAY_7 to binding.chip7d,
            ProfileHistoryFilter.DAY_30 to binding.chip30d
        ).forEach { (filter, chip) ->
            chip.setOnClickListener { viewModel.updateHistoryFilter(filter) }
        }

        // Falls back to ALL when the view model has no filter value yet.
        updateFilterChips(viewModel.historyFilter.value ?: ProfileHistoryFilter.ALL)

        binding.btnEdit.setOnClickListener { enterEditMode() }
        binding.btnCancelEdit.setOnClickListener { exitEditMode() }
        // Both handlers act on the page shown now, so selection and deletion are scoped to one
        // tab.
        binding.btnSelectAll.setOnClickListener { historyPagerAdapter.currentFragment().toggleSelectAll() }
        binding.btnDelete.setOnClickListener { historyPagerAdapter.currentFragment().confirmDeleteSelectedIfNeeded() }
        // The delete dialog posts its choice here, and only ACTION_CONFIRM deletes. Any other
        // action is ignored.
        childFragmentManager.setFragmentResultListener(
            "profile.delete_confirm",
            viewLifecycleOwner
        ) { _, bundle ->
            if (bundle.getInt(ProfileDeleteConfirmDialogFragment.BUNDLE_ACTION) ==
                ProfileDeleteConfirmDialogFragment.ACTION_CONFIRM
            ) {
                historyPagerAdapter.currentFragment().confirmDeleteFromDialog()
            }
        }

        //获取用户本地信息
        val app = requireContext().applicationContext
        val prefs = app.getSharedPreferences("login_state", Context.MODE_PRIVATE)
        // The stored user is kept so the remote result below can be merged on top of it.
        val localUserVo = loadUser(requireContext())
        viewModel.updateUserVo(localUserVo)
        //更新user
        viewModel.userUpdates.observe(viewLifecycleOwner) { userVo ->
            if (SpUtils.getBoolean("video_feed_restricted_user", false) ||
                (ApiEnvironment.contentType == 1)
            ) {
                // Restricted or contentType-1 users keep whatever the layout shows, and the header
                // is never filled in.
                return@observe
            }
            val isLoggedIn = prefs.getBoolean("is_wechat_logged_in", false)
            if (!isLoggedIn) {
                // Logged-out users see a login prompt and the app logo, and the ID line is hidden.
                binding.tvNickname.text = "点击登录"
                binding.tvUserId.isVisible = false
                binding.ivAvatar.setImageResource(R.mipmap.icon_app_logo)
            } else {
                binding.tvNickname.text = userVo.nickname
                binding.tvUserId.text = "ID: ${userVo.userId}"
                binding.tvUserId.isVisible = true

                // A blank URL is treated like a missing one, so the logo is shown in both cases.
                val avatarUrl = userVo.avatarUrl?.takeIf { it.isNotBlank() }
                if (avatarUrl != null) {
                    AccountTextFormatter.loadAvatar(avatarUrl, binding.ivAvatar, R.mipmap.icon_app_logo)
                } else {
                    binding.ivAvatar.setImageResource(R.mipmap.icon_app_logo)
                }
            }
        }
        // Fetches only when logged in at the time the view is built. Later logins go through
        // refreshUserInfo instead.
        if (prefs.getBoolean("is_wechat_logged_in", false)) {
            viewModel.fetchUserInfo().observe(viewLifecycleOwner) { userInfo ->
                val normalizedUserVo = userInfo.mergeUserInfo(localUserVo)
                viewModel.updateUserVo(normalizedUserVo)
                // These flags feed the restricted checks above and the withdraw tile, on the next
                // time initView runs.
                SpUtils.putBoolean("video_feed_restricted_user", userInfo.isRestrictedUser)
                SpUtils.putBoolean("key_is_luck_user", userInfo.isLuckUser)
                saveUser(requireContext(), normalizedUserVo)
            }
        }

        // Any result from the edit sheet triggers a refetch. The bundle's contents are not read.
        childFragmentManager.setFragmentResultListener(
            "profile.edit",
            viewLifecycleOwner
        ) { _, _ ->
            refreshUserInfo()
        }

        // ---- 进入编辑页：依据是否登录选择登录入口或编辑页 ----
        binding.rowUser.setOnClickListener {
            // Opens login when the user is logged out, otherwise opens the edit sheet.
            goEditPageWithLoginCheck()
        }

        // Listens on the app-wide event bus, tied to the view lifecycle, and refetches only when
        // the event reports a successful login.
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .observeEvent(
                viewLifecycleOwner,
                LoginResultEvent::class.java.name,
                Lifecycle.State.STARTED,
                Dispatchers.Main.immediate,
                false
            ) { event: LoginResultEvent ->
                if (event.isLoggedIn) {
                    refreshUserInfo()
                }
            }
    }

    /**
     * Reads the login flag fresh on each click, so a login that finished elsewhere is seen at
     * once.
     */
    private fun goEditPageWithLoginCheck() {
        val isLoggedIn = requireContext().applicationContext
            .getSharedPreferences("login_state", Context.MODE_PRIVATE)
            .getBoolean("is_wechat_logged_in", false)
        if (!isLoggedIn) {
            // Leaves pendingWithdrawCoins untouched, so logging in from here does not open the
            // withdraw sheet unless a withdraw login set it.
            startActivityForResult(Intent(requireContext(), WechatLoginActivity::class.java), 10001)
            return
        }
        ProfileEditBottomSheetFragment.show(childFragmentManager)
    }

    override fun onResume() {
        super.onResume()
        // The page exposure is reported on every resume, before any teen-mode checks.
        AnalyticsReporter.reportPageExposure("mine", null)

        val activity = activity ?: return

        // Never prompts once teen mode is enabled.
        if (SpUtils.getBoolean("key_teen_mode_enabled")) return

        // 距上次弹出不足 7 天则不再弹出
        val lastPromptText = SpUtils.getString("key_teen_mode_last_prompt_date")
        // With no stored date the prompt is shown. A date that fails to parse gives null and also
        // lets the prompt through.
        if (lastPromptText.isNotBlank()) {
            val lastPromptDate = runCatching {
                SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(lastPromptText)
            }.getOrNull()
            // Whole days are measured between the two starts of day. A prompt six days ago gives
            // 6*86400000/86400000 = 6, which is under 7, so it returns. At seven days it prompts
            // again.
            if (lastPromptDate != null &&
                (Date().startOfDay().time - lastPromptDate.startOfDay().time) / 86400000L < 7L
            ) {
                return
            }
        }

        // Today's date is stored before the prompt shows, so the seven-day window starts from this
        // prompt.
        SpUtils.putString(
            "key_teen_mode_last_prompt_date",
            SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        )
        activity.showTeenModePrompt()
    }

    //刷新user信息
    private fun refreshUserInfo() {
        // Loads the local copy first so the merge keeps local fields the remote result lacks.
        // Unlike initView, this does not check the login flag.
        val localUserVo = loadUser(requireContext())
        viewModel.fetchUserInfo().observe(viewLifecycleOwner) { userInfo ->
            val normalizedUserVo = userInfo.mergeUserInfo(localUserVo)
            viewModel.updateUserVo(normalizedUserVo)
            SpUtils.putBoolean("video_feed_restricted_user", userInfo.isRestrictedUser)
            SpUtils.putBoolean("key_is_luck_user", userInfo.isLuckUser)
            saveUser(requireContext(), normalizedUserVo)
        }
    }

    override fun lazyLoadData() {
        // One list fragment for each tab, in the same order as tabViews, so a tab's index equals
        // its page position.
        tabFragments = ArrayList()
        tabFragments.add(ProfileHistoryListFragment.newInstance(ProfileHistoryTab.HISTORY))
        tabFragments.add(ProfileHistoryListFragment.newInstance(ProfileHistoryTab.FOLLOWING))
        tabFragments.add(ProfileHistoryListFragment.newInstance(ProfileHistoryTab.LIKES))

        historyPagerAdapter = ProfileHistoryPagerAdapter(childFragmentManager)
        binding.vpHistory.adapter = historyPagerAdapter
        // Keeps all three pages alive, so switching tabs keeps each list's state.
        binding.vpHistory.offscreenPageLimit = 3

        binding.vpHistory.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // ViewPager 切换时更新 tab 高亮（编辑态下不改变 tab）
                if (!inEditMode) {
                    updateTabHighlight(position)
                }
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        // Tab 点击
        tabViews.forEachIndexed { index, textView ->
            textView.setOnClickListener {
                // Clicking a tab only moves the pager. The page listener then does the
                // highlighting.
                binding.vpHistory.currentItem = index
            }
        }

        // 默认选中第一个 Tab
        updateTabHighlight(0)

        // 向 Adapter 传入子 Fragments
        historyPagerAdapter.fragments.addAll(tabFragments)
        historyPagerAdapter.notifyDataSetChanged()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled logins do nothing. A successful one refetches the user and, if a withdraw was
        // pending, clears the pending value and opens the sheet with it.
        if (requestCode == 10001 && resultCode == Activity.RESULT_OK) {
            refreshUserInfo()
            pendingWithdrawCoins?.let { coins ->
                pendingWithdrawCoins = null
                WithdrawSheetLauncher.show(childFragmentManager, coins, WithdrawCoinBottomSheetFragment())
            }
        }
    }

    /**
     * 根据当前 ViewPager 选中项更新 Tab 文字颜色
     */
    private fun updateTabHighlight(position: Int) {
        val selected = ContextCompat.getColor(requireContext(), R.color.text_333333)
        val normal = ContextCompat.getColor(requireContext(), R.color.text_999999)
        // Only the tab at position gets the selected colour. All others get the normal colour.
        tabViews.forEachIndexed { index, tv ->
            tv.setTextColor(if (index == position) selected else normal)
        }
    }

    // ---- 编辑模式切换 ----
    private fun enterEditMode() {
        inEditMode = true
        updateEditMode()
        // The callback is attached after the flag is set, because updateSelectAllButton returns
        // early unless inEditMode is true.
        historyPagerAdapter.currentFragment().selectionListener = { selectedCount, selectableCount ->
            updateSelectAllButton(selectedCount, selectableCount)
        }
    }

    private fun exitEditMode() {
        inEditMode = false
        updateEditMode()
    }

    /**
     * The tab row is reduced to the history tab and the edit bar is shown. The filter row is
     * hidden in both modes.
     */
    private fun updateEditMode() = with(binding) {
        val showNormalTopActions = !inEditMode
        btnEdit.isVisible = showNormalTopActions
        btnCancelEdit.isVisible = inEditMode
        tabFollowing.isVisible = showNormalTopActions
        tabLikes.isVisible = showNormalTopActions
        rowFilters.isVisible = false
        layoutEditBottom.isVisible = inEditMode

        // Tabs become unclickable while editing, so the page cannot change under a selection.
        tabViews.forEach { it.isClickable = !inEditMode }
        if (inEditMode) {
            tabHistory.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_333333))
            tabHistory.setTypeface(null, Typeface.NORMAL)
        } else {
            // On exit, the highlight follows the current page, and both selection callbacks on
            // that page are cleared so no updates arrive after editing ends.
            updateTabHighlight(vpHistory.currentItem)
            val fragment = historyPagerAdapter.currentFragment()
            fragment.selectionListener = null
            fragment.historyAdapter.onSelectionChanged = null
        }
    }

    private fun updateSelectAllButton(selectedCount: Int, selectableCount: Int) {
        if (!inEditMode) return

        // The label comes from the fragment's own isAllSelected flag, not from the counts passed
        // in.
        val isAllSelected = historyPagerAdapter.currentFragment().isAllSelected
        binding.btnSelectAll.setText(
            if (isAllSelected) {
                R.string.profile_deselect_all
            } else {
                R.string.profile_select_all
            }
        )

        // With 5 selectable and 0 selected, select-all is enabled and delete is disabled. With 0
        // selectable, both are disabled.
        val canUseBatchActions = selectableCount > 0
        binding.btnSelectAll.isEnabled = canUseBatchActions
        binding.btnSelectAll.isClickable = canUseBatchActions
        binding.btnSelectAll.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (canUseBatchActions) R.color.text_black else R.color.text_secondary
            )
        )

        val canDelete = canUseBatchActions && selectedCount > 0
        binding.btnDelete.isEnabled = canDelete
        binding.btnDelete.isClickable = canDelete
        binding.btnDelete.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (canDelete) R.color.text_black else R.color.text_secondary
            )
        )
    }

    /**
     * Only the chip matching selectedFilter gets the selected background and text colour. The
     * others get the normal ones.
     */
    private fun updateFilterChips(selectedFilter: ProfileHistoryFilter) {
        val selectedBackground = ContextCompat.getDrawable(requireContext(), R.drawable.profile_filter_chip_selected)
        val normalBackground = ContextCompat.getDrawable(requireContext(), R.drawable.profile_filter_chip_normal)
        val selectedTextColor = ContextCompat.getColor(requireContext(), R.color.text_FF2D43)
        val normalTextColor = ContextCompat.getColor(requireContext(), R.color.text_333333)

        listOf(
            ProfileHistoryFilter.ALL to binding.chipAll,
            ProfileHistoryFilter.DAY_7 to binding.chip7d,
            ProfileHistoryFilter.DAY_30 to binding.chip30d
        ).forEach { (filter, chip) ->
            val isSelected = filter == selectedFilter
            chip.background = if (isSelected) selectedBackground else normalBackground
            chip.setTextColor(if (isSelected) selectedTextColor else normalTextColor)
        }
    }

    companion object {
        /**
         * Kept in the companion because it uses only its arguments. Each tile gets its icon, label
         * and click action, and both badges are hidden.
         */
        private fun bindKingKongItem(
            itemBinding: ItemProfileKingkongBinding,
            @DrawableRes iconRes: Int,
            label: String,
            action: () -> Unit
        ) {
            itemBinding.icon.setImageResource(iconRes)
            itemBinding.label.text = label
            itemBinding.tvBadgeNumeric.isGone = true
            itemBinding.tvBadgeText.isGone = true
            itemBinding.root.setOnClickListener { action() }
        }
    }

}
