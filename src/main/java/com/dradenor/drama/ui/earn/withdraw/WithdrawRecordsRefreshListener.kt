/*
 * Drives pull-to-refresh and load-more for the withdraw records list by resetting or advancing the
 * view model's page number and then sending a page request through the request extension. Both
 * paths get the activity's lazily created view model and a completion callback built by the
 * activity for the given layout. Both send the result to the activity's shared success and failure
 * handlers, with isRefresh telling the two paths apart.
 */
package com.dradenor.drama.ui.earn.withdraw

import com.dradenor.drama.ext.request
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class WithdrawRecordsRefreshListener(
    val activity: WithdrawRecordsActivity
) : OnRefreshLoadMoreListener {

    override fun onRefresh(refreshLayout: RefreshLayout) {
        with(activity) {
            val viewModel = viewModelLazy.value
            val onSuccess = onRefreshComplete(refreshLayout)
            // The page number is reset before the request, so a refresh starts from page 0 no
            // matter how far earlier load-more calls advanced it.
            viewModel.pageNo = 0
            viewModel.request(
                viewModel::loadPageStart,
                onSuccess = { page ->
                    handleLoadPageSuccess(
                        viewModel = viewModel,
                        page = page,
                        isRefresh = true,
                        onComplete = onSuccess
                    )
                },
                onError = { _ ->
                    handleLoadPageFailure(viewModel, isRefresh = true, onComplete = onSuccess)
                },
                true
            )
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        with(activity) {
            val viewModel = viewModelLazy.value
            val onSuccess = onLoadMoreComplete(refreshLayout)
            // If the current state says there are no more pages, the completion callback gets
            // false at once. No request is sent and pageNo stays unchanged.
            if (!viewModel.uiState.value.hasMore) {
                onSuccess.invoke(false)
                return
            }
            // The page number is advanced before the request is sent, so after the first page (0)
            // a load-more asks for page 1.
            viewModel.pageNo = viewModel.pageNo + 1
            viewModel.request(
                viewModel::loadPageStart,
                onSuccess = { page ->
                    handleLoadPageSuccess(
                        viewModel = viewModel,
                        page = page,
                        isRefresh = false,
                        onComplete = onSuccess
                    )
                },
                onError = { _ ->
                    handleLoadPageFailure(viewModel, isRefresh = false, onComplete = onSuccess)
                },
                true
            )
        }
    }
}
