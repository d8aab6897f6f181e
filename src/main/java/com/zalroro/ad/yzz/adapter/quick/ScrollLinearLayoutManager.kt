/*
 * A LinearLayoutManager with the default vertical orientation that carries a scroll-enabled
 * switch, which starts true. setScrollEnabled, canScrollVertically and onLayoutChildren each
 * forward this manager and their arguments to the runtime, and the boolean query goes through its
 * z entry point.
 */
package com.zalroro.ad.yzz.adapter.quick

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8

// Method bodies run inside the protection runtime, selected by the numeric id.
class ScrollLinearLayoutManager @JvmOverloads constructor(context: Context?) : LinearLayoutManager(context){
    /**
     * 保存是否可以滚动，默认可以滚动
     */
    private var scrollEnabled = true

    /**
     * 设置是否可以滚动
     */
    fun setScrollEnabled(flag: Boolean) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-15719, this, flag)
    }

    /**
     * 侦测RecyclerView是否能上下滚动
     */
    override fun canScrollVertically(): Boolean {
        // RecyclerView consults this Boolean before it lets the list move vertically, so a false
        // result blocks vertical scrolling by touch.
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.z(-15714, this, null)
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        // RecyclerView calls this on every layout pass, and both nullable arguments are forwarded
        // unchanged.
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-15713, this, recycler, state)
    }
}
