/*
 * Sends the ids of a drama list returned by the SDK service to the fragment's view model for batch
 * info, and observes that LiveData with a FetchDramaListResultHandler whose flag is false.
 */
package com.dradenor.drama.ui.home.recommend

import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.model.DJXOthers
import unnamed.ObserverFunctionAdapter

class DramaListFetchCallback(val fragment: RecommendFragment) : IDJXService.IDJXCallback<List<DJXDrama>> {
    override fun onError(error: DJXError) {
        // 加载失败时不做处理
    }

    override fun onSuccess(result: List<DJXDrama>?, others: DJXOthers?) {
        val ids = arrayListOf<Long>()
        result?.forEach {
            ids.add(it.id)
        }
        // Without a live view there is no owner to observe on, so the result is dropped.
        val owner = fragment.viewLifecycleOwnerLiveData.value ?: return
        fragment.viewModel.fetchBatchDramaInfo(ids).observe(
            owner,
            ObserverFunctionAdapter(7, FetchDramaListResultHandler(fragment, false))
        )
    }
}
