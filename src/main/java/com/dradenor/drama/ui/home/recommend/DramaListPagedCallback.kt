/*
 * Paged counterpart of DramaListFetchCallback: it requests batch info for the returned ids with
 * the handler flag true and records page as the fragment's pageNumber, and it clears fetchingMore
 * when the SDK call fails or the view is gone.
 */
package com.dradenor.drama.ui.home.recommend

import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.model.DJXOthers
import unnamed.ObserverFunctionAdapter

class DramaListPagedCallback(val fragment: RecommendFragment, val page: Int) : IDJXService.IDJXCallback<List<DJXDrama>> {
    override fun onError(error: DJXError) {
        fragment.fetchingMore = false
    }

    override fun onSuccess(result: List<DJXDrama>?, others: DJXOthers?) {
        val ids = arrayListOf<Long>()
        result?.forEach {
            ids.add(it.id)
        }
        val owner = fragment.viewLifecycleOwnerLiveData.value
        if (owner == null) {
            fragment.fetchingMore = false
            return
        }
        fragment.viewModel.fetchBatchDramaInfo(ids).observe(
            owner,
            ObserverFunctionAdapter(7, FetchDramaListResultHandler(fragment, true))
        )
        // Only this path advances pageNumber; a failure or a missing view keeps the previous page.
        fragment.pageNumber = page
    }
}
