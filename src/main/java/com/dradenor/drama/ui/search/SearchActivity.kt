/*
 * Runs title searches through the drama SDK and shows the results in SearchDramaAdapter. Each
 * search call takes a sequence number, and a success whose number is no longer the latest is
 * dropped. That way an older query's results never overwrite a newer query's. The list, the
 * refresh footer and the empty text all follow the callback branch for the page that was
 * requested.
 */
package com.dradenor.drama.ui.search

import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.model.DJXOthers
import com.dradenor.base.base.BaseActivity
import com.dradenor.drama.databinding.ActivitySearchBinding
import com.dradenor.drama.ui.play.DramaPlayActivity
import unnamed.RefreshHandler
import unnamed.SearchActivityClickListener
import unnamed.SearchEditorActionListener

/**
 * Search by title in the drama SDK's catalogue, 20 a page. An empty query, or a query that finds
 * nothing, shows the empty state; RefreshHandler moves [page] for refresh and load-more.
 */
class SearchActivity : BaseActivity() {
    lateinit var binding: ActivitySearchBinding
    val adapter = SearchDramaAdapter()
    var page = 1
    /**
     * Raised by every search call, including the empty-query path, which marks any request still
     * in flight as stale.
     */
    private var searchSeq = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.rvSearch.layoutManager = LinearLayoutManager(this)
        binding.rvSearch.adapter = adapter
        binding.ivClear.setOnClickListener(SearchActivityClickListener(this, 0))
        binding.tvCancel.setOnClickListener(SearchActivityClickListener(this, 1))
        binding.etSearch.setOnEditorActionListener(SearchEditorActionListener(this))
        binding.refreshLayout.setOnRefreshLoadMoreListener(RefreshHandler(this, 3))
        // A row tap opens the player at the drama's id; the position is not used.
        adapter.onItemClick = { drama, _ -> DramaPlayActivity.launchFirstView(this, drama.id) }
    }

    /** A new search from page 1, with the keyboard closed. */
    fun performSearch() {
        page = 1
        getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(binding.etSearch.windowToken, 0)
        search()
    }

    /** Loads [page] of the results for the current query; page 1 replaces the list, later pages are appended. */
    fun search() {
        val query = binding.etSearch.text.toString().trim()
        // Copied so the callback works with the page it asked for, even if page moves before the
        // answer arrives.
        val requested = page
        val seq = ++searchSeq
        if (query.isEmpty()) {
            adapter.submitList(emptyList())
            showEmpty(true)
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.finishLoadMore()
            return
        }
        DJXSdk.service().searchDrama(query, true, requested, PAGE_SIZE, object : IDJXService.IDJXCallback<List<DJXDrama>> {
            override fun onSuccess(data: List<DJXDrama>?, others: DJXOthers?) {
                if (seq != searchSeq) {
                    // A stale load-more still ends its footer animation; a stale page-1 answer
                    // changes nothing.
                    if (requested != 1) binding.refreshLayout.finishLoadMore()
                    return
                }
                val list = data.orEmpty()
                if (requested == 1) {
                    adapter.submitList(list)
                    binding.refreshLayout.finishRefresh()
                    showEmpty(list.isEmpty())
                } else if (list.isNotEmpty()) {
                    // Appends by submitting a new list. Page 2 with 20 rows, after 20 already
                    // shown, gives 40.
                    adapter.submitList(adapter.currentList + list)
                    binding.refreshLayout.finishLoadMore()
                } else {
                    // An empty later page stops any further load-more. A short page that is not
                    // empty is still appended and allows another request.
                    binding.refreshLayout.finishLoadMoreWithNoMoreData()
                }
            }

            override fun onError(error: DJXError) {
                // Errors skip the sequence check and end both refresh and load-more, whichever of
                // the two was running.
                binding.refreshLayout.finishRefresh()
                binding.refreshLayout.finishLoadMore()
                showToast(error.toString())
            }
        })
    }

    private fun showEmpty(empty: Boolean) {
        binding.tvEmpty.visibility = if (empty) View.VISIBLE else View.GONE
    }

    private companion object {
        const val PAGE_SIZE = 20
    }
}
