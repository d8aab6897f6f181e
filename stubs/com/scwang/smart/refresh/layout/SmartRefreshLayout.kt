// Stands in for SmartRefreshLayout 2.x (io.github.scwang90:refresh-layout-kernel): the served 2.1.0 is built on
// android.support, not androidx. Only the calls the app makes: pull down on the top of the list to refresh, reach
// the end of the list to load more; finish* ends the pending load.
package com.scwang.smart.refresh.layout

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

class SmartRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    fun interface OnRefreshListener { fun onRefresh(refreshLayout: SmartRefreshLayout) }
    fun interface OnLoadMoreListener { fun onLoadMore(refreshLayout: SmartRefreshLayout) }

    private var refreshEnabled = true
    private var loadMoreEnabled = true
    private var refreshListener: OnRefreshListener? = null
    private var loadMoreListener: OnLoadMoreListener? = null
    private var loading = false
    private var noMoreData = false
    private var downY = 0f

    fun setEnableRefresh(enabled: Boolean) = apply { refreshEnabled = enabled }
    fun setEnableLoadMore(enabled: Boolean) = apply { loadMoreEnabled = enabled }
    fun setOnRefreshListener(listener: OnRefreshListener) = apply { refreshListener = listener }
    fun setOnLoadMoreListener(listener: OnLoadMoreListener) = apply { loadMoreListener = listener }
    fun finishRefresh() = apply { loading = false; noMoreData = false }
    fun finishLoadMore() = apply { loading = false }
    fun finishLoadMoreWithNoMoreData() = apply { loading = false; noMoreData = true }

    override fun onViewAdded(child: android.view.View) {
        super.onViewAdded(child)
        (child as? RecyclerView)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0 && !recyclerView.canScrollVertically(1) && loadMoreEnabled && !loading && !noMoreData) {
                    loadMoreListener?.let { loading = true; it.onLoadMore(this@SmartRefreshLayout) }
                }
            }
        })
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> downY = ev.y
            MotionEvent.ACTION_UP -> if (ev.y - downY > height / 4f && refreshEnabled && !loading &&
                getChildAt(0)?.canScrollVertically(-1) == false
            ) {
                refreshListener?.let { loading = true; it.onRefresh(this) }
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
