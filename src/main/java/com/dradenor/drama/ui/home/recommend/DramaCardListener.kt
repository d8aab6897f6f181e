package com.dradenor.drama.ui.home.recommend

import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener
import com.dradenor.drama.bean.res.DramaInfoRes

/** A recommend card's play events: play and pause go to the adapter's onDramaAction. */
class DramaCardListener(
    val item: DramaInfoRes,
    val adapter: RecommendDramaAdapter,
    val holder: RecommendDramaAdapter.ViewHolder
) : IDJXDramaListener() {
    override fun onDJXVideoPlay(map: Map<String, Any>) {
        adapter.onDramaAction?.invoke(true, item.dramaId)
    }

    override fun onDJXVideoPause(map: Map<String, Any>) {
        adapter.onDramaAction?.invoke(false, item.dramaId)
    }
}
