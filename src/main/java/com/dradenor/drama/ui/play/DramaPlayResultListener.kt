/*
 * Handles results a fragment sends back to the play activity. A collect-change flag triggers a
 * favorite or unfavorite request for the current drama, observed for the activity's lifecycle;
 * nothing is sent when no drama info is loaded. A selected episode below the activity's unlock
 * threshold is switched to directly. Any other episode is handed to a runnable after a 500 ms
 * delay.
 */
package com.dradenor.drama.ui.play

import android.os.Bundle

import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.Observer

import com.dradenor.base.utils.MainHandler

import unnamed.EpisodeSelectRunnable

class DramaPlayResultListener(private val activity: DramaPlayActivity) :
    FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // The server is synced with the sheet's new state: set means collect, cleared means cancel.
        if (result.containsKey("result_collect_changed")) {
            activity.dramaInfo?.let { info ->
                if (result.getBoolean("result_collect_changed")) {
                    activity.viewModel.favoriteDrama(info.id).observe(
                        activity,
                        Observer(EpisodeFavoriteAction(info, activity))
                    )
                } else {
                    activity.viewModel.cancelFavoriteDrama(info.id).observe(
                        activity,
                        Observer(EpisodeUnfavoriteAction(info, activity))
                    )
                }
            }
        }
        // Episode selection runs only when the result carries a selected episode.
        if (!result.containsKey("result_episode_selected")) return
        // The key is known to be present, so the default of 1 is used only if it holds a non-int
        // value.
        val selectedEpisode = result.getInt("result_episode_selected", 1)
        if (selectedEpisode < activity.unlockThreshold) {
            activity.widget?.setCurrentDramaIndex(selectedEpisode)
        } else {
            MainHandler.postDelay(500L, EpisodeSelectRunnable(activity, selectedEpisode))

        }
    }
}
