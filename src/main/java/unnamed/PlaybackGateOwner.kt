package unnamed

/** A screen whose player a playback gate drives; it tells whether its swipe guide is shown. */
interface PlaybackGateOwner {
    fun isGuideVisible(): Boolean
}
