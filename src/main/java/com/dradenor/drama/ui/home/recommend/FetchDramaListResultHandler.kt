/*
 * Turns a fetched drama page into adapter updates for the recommend fragment, either replacing the
 * whole list or appending to it.
 */
package com.dradenor.drama.ui.home.recommend

import android.util.Log
import com.dradenor.drama.bean.res.DramaInfoRes

internal class FetchDramaListResultHandler(private val fragment: RecommendFragment, private val isAppend: Boolean) : (List<DramaInfoRes>?) -> Unit {
    override fun invoke(list: List<DramaInfoRes>?) {
        Log.e("fetchDramaInfo", "dramaInfoMap ${fragment.dramaMap.size}")
        if (isAppend) {
            fragment.fetchingMore = false
            // A null page on append only clears fetchingMore and keeps the current items.
            if (list != null) fragment.videoAdapter.submitList(fragment.videoAdapter.currentList.toMutableList().also { it.addAll(list) })
        } else {
            fragment.videoAdapter.submitList(list)
        }
    }
}
