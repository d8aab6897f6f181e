package unnamed

/** Player events a page listens to: progress, seek, item change, pause. Each has a default that ignores it. */
interface OnItemSelectListener {
    fun onProgress(currentTime: Long, duration: Long) {}
    fun onSeekComplete(currentTime: Long) {}
    fun onItemChanged(selected: Int, position: Long) {}
    fun pausePlayer(selected: Long) {}
    fun onWatchStart(itemId: Int, durationMs: Long) {}
    fun onWatchStop(itemId: Long) {}
    fun onPlayProgress(positionMs: Long) {}
    fun onProgressUpdate(progressMs: Long, durationMs: Long) {}
    fun onVideoCompleted(videoId: Long) {}
}
