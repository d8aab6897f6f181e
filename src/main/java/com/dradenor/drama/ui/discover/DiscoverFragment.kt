/*
 * Loads recommended dramas from the drama SDK 10 at a time, fetches their server info by id, and
 * shows them in a three-column grid. The first load (lazyLoadData) and paging on scroll end both
 * go through loadData. isRefreshing, isLoadingMore and hasMore keep to one request at a time and
 * stop paging after an empty page. A failed first page shows the empty state, while a failed later
 * page rolls the page number back.
 */
package com.dradenor.drama.ui.discover

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.model.DJXOthers
import com.dradenor.base.base.LazyFragment
import com.dradenor.drama.databinding.FragmentDiscoverBinding
import com.dradenor.drama.bean.res.DramaInfoRes
import com.dradenor.drama.ui.follow.adapter.FollowDramaAdapter
import com.dradenor.drama.ui.follow.adapter.onReachEnd
import com.dradenor.drama.ui.follow.adapter.openDrama
import com.dradenor.drama.ui.home.DramaViewModel

/**
 * The restricted feed's 发现 tab: the drama SDK's recommended dramas, 10 a page, with their info
 * from the server. The tab bar resets [page] and calls [loadData] each time the tab is chosen.
 */
class DiscoverFragment : LazyFragment() {
    var binding: FragmentDiscoverBinding? = null
    val adapter = FollowDramaAdapter()
    private val viewModel: DramaViewModel by viewModels()
    /**
     * The page the next loadData asks for; 1 replaces the list.
     */
    var page = 1
    var isLoadingMore = false
    var isRefreshing = false
    /**
     * Set false by any empty page, which stops loading more until something sets it again.
     */
    var hasMore = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDiscoverBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun initView() {
        val b = binding!!
        b.rvList.layoutManager = GridLayoutManager(requireContext(), 3)
        b.rvList.adapter = adapter
        adapter.onItemClick = { openDrama(it) }
        // Example: page 1 is shown and the grid reaches its end, so page becomes 2 and
        // isLoadingMore blocks further triggers until showPage or onError clears it.
        b.rvList.onReachEnd {
            // One page at a time: a load-more while one is running (or after the last page) is dropped.
            if (isLoadingMore || isRefreshing || !hasMore) return@onReachEnd
            page++
            isLoadingMore = true
            loadData(null)
        }
        setLoadSir(b.rvList)
    }

    override fun lazyLoadData() {
        isRefreshing = true
        showLoading()
        loadData(null)
    }

    /** Loads [page]; page 1 replaces the list, later pages are appended. [onLoaded] runs when it is shown. */
    fun loadData(onLoaded: (() -> Unit)?) {
        // Captures the page now, because page can change before the SDK answers.
        val requested = page
        DJXSdk.service().requestAllDramaByRecommend(requested, 10, object : IDJXService.IDJXCallback<List<DJXDrama>> {
            override fun onSuccess(data: List<DJXDrama>?, others: DJXOthers?) {
                // If the view is gone by the time the SDK answers, the result is dropped.
                val owner = view?.let { viewLifecycleOwner } ?: return
                val ids = ArrayList(data.orEmpty().map { it.id })
                // Each answer starts a new server request and a new observer on the view's
                // lifecycle.
                viewModel.fetchBatchDramaInfo(ids).observe(owner) { list -> showPage(requested, list, onLoaded) }
            }

            override fun onError(error: DJXError) {
                // A failed later page is not shown. Example: page 3 fails while page is still 3,
                // so page goes back to 2 and the next scroll end asks for 3 again.
                if (requested > 1) {
                    if (page == requested) page = requested - 1
                    isLoadingMore = false
                    return
                }
                // A failed first page shows as an empty list, which shows the empty state.
                showPage(requested, emptyList(), onLoaded)
            }
        })
    }

    private fun showPage(requested: Int, list: List<DramaInfoRes>, onLoaded: (() -> Unit)?) {
        isRefreshing = false
        isLoadingMore = false
        // An empty page, including a failed first one, means there is no more.
        hasMore = list.isNotEmpty()
        // Later pages are appended to the list already shown, in the order they arrive.
        if (requested == 1) adapter.submitList(list) else adapter.submitList(adapter.currentList + list)
        onLoaded?.invoke()
        // Only an empty first page shows the empty state; an empty later page keeps the content.
        if (requested == 1 && list.isEmpty()) showEmpty() else showContent()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
