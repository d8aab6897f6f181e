package unnamed

/**
 * A screen whose player a playback gate drives. Each owner answers the question its gate asks: the
 * feed whether its swipe guide is shown, the drama player whether playback is blocked, the
 * restricted player whether its video plays, the restricted feed whether its page is on screen.
 */
interface PlaybackGateOwner {
    fun isGuideVisible(): Boolean = false

    fun isPlaybackBlocked(): Boolean = false

    fun isPlayerPlaying(): Boolean = false

    val isVisibleNow: Boolean get() = false
}
