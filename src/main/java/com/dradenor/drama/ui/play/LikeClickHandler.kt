/*
 * Toggles like on the current drama. Clicks are ignored until drama info is loaded, and the
 * request sent depends on the drama's current like flag.
 */
package com.dradenor.drama.ui.play

import android.view.View
import unnamed.ObserverFunctionAdapter

/**
 * 点赞按钮点击处理
 */
internal class LikeClickHandler(private val activity: DramaPlayActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        activity.dramaInfo?.let { drama ->
            if (drama.isLike) {
                // The callback changes this same drama object when the result arrives.
                activity.viewModel.cancelLikeDrama(drama.id).observe(activity, ObserverFunctionAdapter(1, UnlikeAction(drama, activity)))
            } else {
                activity.viewModel.likeDrama(drama.id).observe(activity, ObserverFunctionAdapter(1, LikeAction(drama, activity)))
            }
        }
    }
}
