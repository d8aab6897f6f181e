/*
 * Toggles favorite on the current drama. Clicks are ignored until drama info is loaded, and the
 * request chosen depends on the drama's current favorite flag.
 */
package com.dradenor.drama.ui.play

import android.view.View
import unnamed.ObserverFunctionAdapter

/**
 * 收藏按钮点击处理
 */
internal class FavoriteClickHandler(private val activity: DramaPlayActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        activity.dramaInfo?.let { drama ->
            if (drama.isFavorite) {
                // Each click attaches a new observer scoped to the activity, and the callback
                // updates this same drama object.
                activity.viewModel.cancelFavoriteDrama(drama.id).observe(activity, ObserverFunctionAdapter(1, UnfavoriteAction(drama, activity)))
            } else {
                activity.viewModel.favoriteDrama(drama.id).observe(activity, ObserverFunctionAdapter(1, FavoriteAction(drama, activity)))
            }
        }
    }
}
