/*
 * Loads withdraw records page by page and keeps them in one state flow. loadPageStart builds a
 * cold request flow for the current pageNo, and the caller passes each result to applyPage, which
 * rebuilds the whole state. pageNo is public so the activity can step it back after a failed
 * load-more.
 */
package com.dradenor.drama.ui.earn.withdraw

import com.dradenor.base.base.BaseViewModel
import com.dradenor.drama.bean.req.BaseReq
import com.dradenor.drama.bean.req.UserWithdrawalsListReq
import com.dradenor.drama.bean.res.UserWithdrawalItemBean
import com.dradenor.drama.bean.res.UserWithdrawalsListBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import rxhttp.asFlow
import rxhttp.toResponse
import rxhttp.wrapper.param.RxHttp
import unnamed.ApiEnvironment
import unnamed.ApiUtils
import unnamed.WithdrawRecordsUiState
import java.util.Locale

/** 提现记录：按页拉取（pageNo 从 0 开始），刷新时替换列表，加载更多时追加。 */
class WithdrawRecordsViewModel : BaseViewModel() {

    /**
     * Read when loadPageStart builds its request, not when the flow is collected.
     */
    var pageNo = 0

    /**
     * Starts with a total of "0", no records and hasMore true, so the first load-more is allowed.
     */
    private val _uiState = MutableStateFlow(WithdrawRecordsUiState("0", emptyList<UserWithdrawalItemBean>(), true))
    val uiState = _uiState.asStateFlow()

    /** 提现记录接口 POST /api/financial/userwithdrawalslist，页号取当前 [pageNo] */
    fun loadPageStart(): Flow<UserWithdrawalsListBean> {
        // Picks the test or production host from ApiEnvironment's default config, then appends the
        // endpoint path.
        val url = (if (ApiEnvironment.defaultConfig.isTest) "https://api-test.example/drama-service"
        else "https://api.example/drama-service") + "/api/financial/userwithdrawalslist"
        val req = BaseReq(UserWithdrawalsListReq(pageNo, PAGE_SIZE))
        // Nothing is sent until the flow is collected; the request then runs on Dispatchers.IO.
        return RxHttp.postEncryptJson(url)
            .addAll(ApiUtils.toParams(req))
            .toResponse<UserWithdrawalsListBean>()
            .asFlow()
            .flowOn(Dispatchers.IO)
    }

    /** Merges one page into the state; more pages remain while fewer than total records are shown. */
    fun applyPage(page: UserWithdrawalsListBean, isRefresh: Boolean) {
        val old = if (isRefresh) emptyList() else _uiState.value.records.filterIsInstance<UserWithdrawalItemBean>()
        val records = old + page.list.orEmpty()
        // Locale.US keeps "." as the decimal mark, so 12.5 becomes "12.50". For hasMore: with a
        // total of 23, the list is done once 23 records are held. An empty page also ends paging,
        // even if fewer than total are held.
        _uiState.value = WithdrawRecordsUiState(
            String.format(Locale.US, "%.2f", page.totalWithdrawAmount),
            records,
            records.size < page.total && !page.list.isNullOrEmpty()
        )
    }

    companion object {
        const val PAGE_SIZE = 10
    }
}
