/*
 * Stores the fetched drama info on the activity first, then calls onDramaInfoFetched, so the new
 * value is already set when that call runs.
 */
package com.dradenor.drama.ui.play

/**
 * 剧集详情拉取成功回调：缓存剧集信息并通知页面。
 */
class FetchDramaInfoCallback(
    private val activity: DramaPlayActivity
) : ((com.dradenor.drama.bean.res.DramaInfoRes) -> Unit) {
    override fun invoke(res: com.dradenor.drama.bean.res.DramaInfoRes) {
        activity.dramaInfo = res
        activity.onDramaInfoFetched()
    }
}
