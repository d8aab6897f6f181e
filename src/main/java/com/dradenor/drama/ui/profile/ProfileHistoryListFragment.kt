/*
 * Shows one profile list tab (history, following or likes) as a three-column grid. It loads that
 * tab's dramas from DramaViewModel and hands them to ProfileHistoryAdapter. The tab is read back
 * from the fragment arguments, and it decides which fetch runs, which bus events cause a reload
 * and how loading finishes. The list reloads from page 1 on first view, on pull-to-refresh, on a
 * matching DramaActionEvent, and on resume when items are already shown.
 */
package com.dradenor.drama.ui.profile

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dradenor.base.base.BaseFragment
import com.dradenor.base.bus.core.EventBusCore
import com.dradenor.base.bus.store.ApplicationScopeViewModelProvider
import com.dradenor.base.utils.SpUtils
import com.dradenor.drama.bean.res.DramaInfoRes
import com.dradenor.drama.databinding.FragmentProfileHistoryListBinding
import com.dradenor.drama.event.DramaActionType
import com.dradenor.drama.ui.home.DramaViewModel
import com.dradenor.drama.ui.follow.adapter.openDrama
import com.dradenor.drama.ui.profile.adapter.ProfileHistoryAdapter
import com.dradenor.drama.ui.profile.dialog.ProfileDeleteConfirmDialogFragment
import com.dradenor.drama.ui.profile.model.ProfileHistoryFilter
import com.dradenor.drama.ui.profile.model.ProfileHistoryTab
import kotlinx.coroutines.Dispatchers
import unnamed.DramaActionEvent

class ProfileHistoryListFragment : BaseFragment() {
    companion object {
        fun newInstance(tab: ProfileHistoryTab) = ProfileHistoryListFragment().apply {
            arguments = Bundle().apply {
                // Only the ordinal is stored, so reordering ProfileHistoryTab changes which tab a
                // restored fragment shows.
                putInt("tab", tab.ordinal)
            }
        }
    }

    private var _binding: FragmentProfileHistoryListBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window _binding is null and
     * this throws.
     */
    private val binding get() = _binding!!
    /**
     * Copied into the adapter once in initView, so it must be assigned before the view is created
     * to take effect.
     */
    var itemActionListener: ((DramaInfoRes, Int) -> Unit)? = null
    private val viewModel by viewModels<DramaViewModel>()
    private val adapter = ProfileHistoryAdapter()
    val historyAdapter get() = adapter
    var pageIndex = 1
    private val filter = ProfileHistoryFilter.ALL


    /**
     * A missing argument falls back to ordinal 0, the first tab.
     */
    private val tab: ProfileHistoryTab
        get() = ProfileHistoryTab.entries[requireArguments().getInt("tab", 0)]

    /**
     * True only in manage mode with a non-empty list whose every item is selected; for example 6
     * items with 6 selected ids gives true, and an empty list always gives false.
     */
    val isAllSelected: Boolean
        get() = adapter.isManageMode && adapter.currentList.isNotEmpty() && adapter.selectedIds.size == adapter.currentList.size

    /** Set by the profile tab while it is in edit mode: rows are selectable exactly while a listener is set. */
    var selectionListener: ((Int, Int) -> Unit)? = null
        set(value) {
            field = value
            adapter.onSelectionChanged = value
            adapter.isManageMode = value != null
            adapter.notifySelectionChanged()
        }

    fun toggleSelectAll() {
        if (isAllSelected) adapter.selectedIds.clear() else adapter.selectedIds.addAll(adapter.currentList.map { it.id })
        adapter.notifyItemRangeChanged(0, adapter.itemCount)
        adapter.notifySelectionChanged()
    }

    /** Asks before deleting; the profile tab hears the answer under "profile.delete_confirm". */
    fun confirmDeleteSelectedIfNeeded() {
        if (adapter.selectedIds.isEmpty()) return
        ProfileDeleteConfirmDialogFragment().show(parentFragmentManager, "ProfileDeleteConfirmDialogFragment")
    }

    /** Deletes the selected rows of this tab on the server, then reloads from page 1. */
    fun confirmDeleteFromDialog() {
        val ids = adapter.currentList.filter { it.id in adapter.selectedIds }.map { it.dramaId }
        val deleted = when (tab) {
            ProfileHistoryTab.HISTORY -> viewModel.batchDeleteHistory(ids)
            ProfileHistoryTab.FOLLOWING -> viewModel.batchCancelFavorite(ids)
            ProfileHistoryTab.LIKES -> viewModel.batchCancelLike(ids)
        }
        deleted.observe(viewLifecycleOwner) {
            adapter.selectedIds.clear()
            pageIndex = 1
            loadData(true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentProfileHistoryListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initView() {
        setLoadSir(binding.refreshView)
        showLoading()
        // The span count 3 must match spanCount in ProfileGridSpacingDecoration, which computes
        // columns on its own.
        binding.rvHistory.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.rvHistory.addItemDecoration(ProfileGridSpacingDecoration())
        binding.rvHistory.adapter = adapter
        adapter.onItemActionListener = itemActionListener
        adapter.onHistoryItemClickListener = { item, _ -> openDrama(item) }
        binding.refreshView.setEnableLoadMore(true)
        binding.refreshView.setEnableRefresh(true)
        binding.refreshView.setOnRefreshListener { refreshLayout ->
            pageIndex = 1
            loadData(true)
        }
        binding.refreshView.setOnLoadMoreListener {
            pageIndex++
            loadData(false)
        }
        pageIndex = 1
        loadData(true)


        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .observeEvent(
                viewLifecycleOwner,
                DramaActionEvent::class.java.name,
                Lifecycle.State.STARTED,
                Dispatchers.Main.immediate,
                false
            ) { event: DramaActionEvent ->
                val isRelevant = when (tab) {
                    // Each tab reacts only to its own action type: HISTORY to HISTORY, FOLLOWING
                    // to FAVORITE and LIKES to LIKE.
                    ProfileHistoryTab.HISTORY -> event.actionType == DramaActionType.HISTORY
                    ProfileHistoryTab.FOLLOWING -> event.actionType == DramaActionType.FAVORITE
                    ProfileHistoryTab.LIKES -> event.actionType == DramaActionType.LIKE
                }
                if (isRelevant) {
                    pageIndex = 1
                    refreshList()
                }
            }
    }
    /**
     * Runs the same fetches as loadData but never calls finishRefreshOrLoad, so event and onResume
     * reloads leave the refresh layout alone.
     */
    private fun refreshList() {
        when (tab) {
            ProfileHistoryTab.HISTORY -> {
                viewModel.fetchHistoryList(pageIndex).observe(viewLifecycleOwner) { list ->
                    onListLoaded(list)
                }
            }

            ProfileHistoryTab.FOLLOWING -> {
                viewModel.fetchFavoriteList(pageIndex).observe(viewLifecycleOwner) { list ->
                    onListLoaded(list)
                }
            }

            ProfileHistoryTab.LIKES -> {
                viewModel.fetchLikeList(pageIndex).observe(viewLifecycleOwner) { list ->
                    onListLoaded(list)
                }
            }
        }
    }


    fun loadData(refresh: Boolean) {
        when (tab) {
            ProfileHistoryTab.HISTORY -> {
                viewModel.fetchHistoryList(pageIndex).observe(viewLifecycleOwner) { list ->
                    onListLoaded(list)
                    // hasMore is true while the fetched page is non-empty, which matters only when
                    // refresh is false.
                    finishRefreshOrLoad(refresh, list.isNotEmpty())
                }
            }

            ProfileHistoryTab.FOLLOWING -> {
                viewModel.fetchFavoriteList(pageIndex).observe(viewLifecycleOwner) { list ->
                    onListLoaded(list)
                    finishRefreshOrLoad(refresh, list.isNotEmpty())
                }
            }

            ProfileHistoryTab.LIKES -> {
                viewModel.fetchLikeList(pageIndex).observe(viewLifecycleOwner) { list ->
                    onListLoaded(list)
                    finishRefreshOrLoad(refresh, list.isNotEmpty())
                }
            }
        }
    }


    /**
     * When the stored restricted-user flag is set, only short videos are kept, so a page of 5
     * items with none marked short shows the empty state.
     */
    private fun onListLoaded(rawList: List<DramaInfoRes>) {
        val list = if (SpUtils.getBoolean("video_feed_restricted_user", false)) {
            rawList.filter { it.isShortVideo }
        } else {
            rawList
        }
        // Later pages are added below the rows already shown; the edit bar then hears the new list.
        val shown = if (pageIndex > 1) adapter.currentList + list else list
        adapter.submitList(shown) { adapter.notifySelectionChanged() }
        if (shown.isEmpty()) {
            showEmpty()
        } else {
            showContent()
        }
    }

    /**
     * Exactly one of finishRefresh, finishLoadMore or finishLoadMoreWithNoMoreData is called: refresh takes priority, then hasMore, and otherwise no more data.
     */
    private fun finishRefreshOrLoad(isRefresh: Boolean, hasMore: Boolean = false) {
        if (isRefresh) {
            binding.refreshView.finishRefresh()
        } else if (hasMore) {
            binding.refreshView.finishLoadMore()
        } else {
            binding.refreshView.finishLoadMoreWithNoMoreData()
        }
    }

    override fun onDestroyView() {
        // The adapter is a field that outlives the view, so its listener is dropped here together
        // with the binding.
        adapter.onItemActionListener = null
        binding.rvHistory.adapter = null
        _binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // 返回页面时刷新列表
        if (_binding != null && adapter.itemCount > 0) {
            // Only reached when a view exists and already shows items, so an empty tab waits for
            // pull-to-refresh or an event.
            pageIndex = 1
            refreshList()
        }
    }

    private class ProfileGridSpacingDecoration : RecyclerView.ItemDecoration() {
        private val spanCount = 3
        private val spacing = 24 // 间距，单位px

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            // With spanCount 3 and spacing 24, columns 0, 1 and 2 get left/right offsets of 0/16,
            // 8/8 and 16/0, so each inner gap is 24 px and the outer edges are 0.
            val column = position % spanCount

            // 处理列间距
            outRect.left = spacing * column / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount

            // 处理行间距（只给非第一行添加顶部间距）
            if (position >= spanCount) {
                // Positions 0 to 2 form the first row; later rows get 24 px above them.
                outRect.top = spacing
            }
        }
    }
}

/** The profile list pages (history, following, likes); [currentFragment] is the page shown now. */
class ProfileHistoryPagerAdapter(fm: FragmentManager) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    val fragments = ArrayList<ProfileHistoryListFragment>()
    private var current: ProfileHistoryListFragment? = null

    override fun getCount() = fragments.size

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        super.setPrimaryItem(container, position, `object`)
        current = `object` as ProfileHistoryListFragment
    }

    fun currentFragment(): ProfileHistoryListFragment = current ?: fragments[0]
}
