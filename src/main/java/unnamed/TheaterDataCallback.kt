/*
 * Receives a page of dramas and updates the theater fragment's adapter and refresh layout
 * according to the fragment's current page number.
 */
package unnamed

import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.model.DJXOthers
import com.dradenor.drama.bean.res.toDramaInfoList
import com.dradenor.drama.ui.theater.TheaterFragment

class TheaterDataCallback(
    private val theaterFragment: TheaterFragment,
) : IDJXService.IDJXCallback<List<DJXDrama>> {

    override fun onSuccess(
        result: List<DJXDrama>?,
        others: DJXOthers?
    ) {
        val list = result as List<*>?
        val page = theaterFragment.page
        // Page 1 replaces the whole list and ends the refresh, and a null result submits null.
        // Later pages append and end load-more, or mark no more data when the result is null or
        // empty.
        when (page) {
            1 -> {
                theaterFragment.showContent()
                theaterFragment.adapter.submitList(
                    list?.toDramaInfoList()
                )
                theaterFragment.binding!!.refreshLayout.finishRefresh()
            }
            else -> if (list != null && list.isNotEmpty()) {
                theaterFragment.run {
                    val dramaList = list.toDramaInfoList()
                    // Copies the current list into a new one before appending, so a page of 10
                    // after 20 shown items submits a separate 30-item list.
                    val newList = adapter.currentList.toMutableList()
                    if (dramaList != null) {
                        newList.addAll(dramaList)
                        adapter.submitList(newList)
                    }
                }
                theaterFragment.binding!!.refreshLayout.finishLoadMore()
            } else {
                theaterFragment.binding!!.refreshLayout.finishLoadMoreWithNoMoreData()
            }
        }
    }

    override fun onError(error: DJXError) {
    }

}
