/*
 * On click, if drama info is loaded, builds a sheet model from it and from the activity's episode
 * index and scene id, then opens the recommended-episode bottom sheet with that model. When no
 * info is loaded, the click does nothing.
 */
package com.dradenor.drama.ui.play

import android.os.Bundle
import android.view.View
import com.dradenor.drama.ui.home.dialog.RecommendDramaEpisodeBottomSheetFragment
import com.dradenor.drama.ui.home.dialog.model.RecommendDramaSheetVo

/**
 * 推荐剧集点击回调：打开推荐剧集底部弹窗。
 */
class RecommendEpisodesClickListener(
    private val activity: DramaPlayActivity
) : ((View) -> Unit) {
    override fun invoke(it: View) {
        activity.dramaInfo?.let { info ->
            val vo = RecommendDramaSheetVo(
                dramaId = info.dramaId,
                title = info.shortplay.title,
                poster = info.shortplay.coverImage,
                label = info.shortplay.desc,
                total = info.shortplay.total,
                updateEpisode = activity.episodeIndex,
                updateStatus = "已完结",
                sceneId = activity.sceneId,
                isCollected = activity.dramaInfo?.isFavorite
            )
            // Both sides read isFavorite, so this is null only when isFavorite is null, and in
            // that case arg_is_collected is left out of the bundle.
            val isCollected = activity.dramaInfo?.isFavorite ?: vo.isCollected
            val fragment = RecommendDramaEpisodeBottomSheetFragment()
            val bundle = Bundle()
            bundle.putSerializable("arg_drama", vo)
            if (isCollected != null) {
                bundle.putBoolean("arg_is_collected", isCollected)
            }
            fragment.arguments = bundle
            fragment.show(activity.supportFragmentManager, "RecommendDramaEpisodeBottomSheet")
        }
    }
}
