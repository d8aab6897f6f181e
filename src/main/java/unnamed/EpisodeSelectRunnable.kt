package unnamed

import com.dradenor.drama.ui.play.DramaPlayActivity

/** Moves the drama player to [episode] (posted when the chosen episode is past the free ones). */
class EpisodeSelectRunnable(private val activity: DramaPlayActivity, private val episode: Int) : Runnable {
    override fun run() {
        activity.widget?.setCurrentDramaIndex(episode)
    }
}
