/*
 * Hosts the withdraw records screen. A SmartRefreshLayout drives paging through
 * WithdrawRecordsRefreshListener, and each state of WithdrawRecordsViewModel redraws the total and
 * the list. handleLoadPageSuccess and handleLoadPageFailure take one loaded page or its failure,
 * update the view model, and then call a completion lambda such as those built by
 * onRefreshComplete or onLoadMoreComplete to close the indicator. autoRefresh at the end of
 * onCreate starts the first load.
 */
package com.dradenor.drama.ui.earn.withdraw

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.dradenor.drama.bean.res.UserWithdrawalItemBean
import com.dradenor.drama.bean.res.UserWithdrawalsListBean
import com.dradenor.drama.databinding.ActivityWithdrawRecordsBinding
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.yangui.qiflfkklucky.R
import kotlinx.coroutines.launch

/** 提现记录页：累计提现金额 + 分页列表（下拉刷新、上拉加载更多）。 */
class WithdrawRecordsActivity : AppCompatActivity() {

    /**
     * Kept as a Lazy; `.value` creates or fetches the view model on first use.
     */
    val viewModelLazy = viewModels<WithdrawRecordsViewModel>()
    lateinit var binding: ActivityWithdrawRecordsBinding
    val adapter = WithdrawRecordAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWithdrawRecordsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.ivBack.setOnClickListener { finish() }
        binding.rvRecords.layoutManager = LinearLayoutManager(this)
        binding.rvRecords.adapter = adapter
        binding.refreshLayout.setOnRefreshLoadMoreListener(WithdrawRecordsRefreshListener(this))
        // Collection starts before autoRefresh, so the state produced by the first load is drawn.
        lifecycleScope.launch {
            viewModelLazy.value.uiState.collect { state ->
                binding.tvSummary.text = getString(R.string.withdraw_records_total_fmt, state.totalYuan)
                adapter.submitList(state.records.filterIsInstance<UserWithdrawalItemBean>())
            }
        }
        binding.refreshLayout.autoRefresh()
    }

    /**
     * A refresh ignores the has-more flag and only closes the header.
     */
    fun onRefreshComplete(refreshLayout: RefreshLayout): (Boolean) -> Unit = { refreshLayout.finishRefresh() }

    /**
     * When hasMore is false, the footer is put into its no-more-data state, which stops further
     * load-more requests.
     */
    fun onLoadMoreComplete(refreshLayout: RefreshLayout): (Boolean) -> Unit = { hasMore ->
        if (hasMore) refreshLayout.finishLoadMore() else refreshLayout.finishLoadMoreWithNoMoreData()
    }

    fun handleLoadPageSuccess(
        viewModel: WithdrawRecordsViewModel,
        page: UserWithdrawalsListBean?,
        isRefresh: Boolean,
        onComplete: (Boolean) -> Unit
    ) {
        // A null page is handled exactly like a failed request.
        if (page == null) return handleLoadPageFailure(viewModel, isRefresh, onComplete)
        viewModel.applyPage(page, isRefresh)
        // hasMore is read after applyPage, so it reflects the merged list.
        onComplete(viewModel.uiState.value.hasMore)
    }

    fun handleLoadPageFailure(viewModel: WithdrawRecordsViewModel, isRefresh: Boolean, onComplete: (Boolean) -> Unit) {
        // A failed next page is asked for again on the next load-more.
        if (!isRefresh) viewModel.pageNo = (viewModel.pageNo - 1).coerceAtLeast(0)
        // A load-more passes true, which leaves the footer able to retry; the refresh lambda
        // ignores the value.
        onComplete(!isRefresh)
    }
}
