package unnamed

/** Player events a page listens to: progress, seek, item change, pause. Each has a default that ignores it. */
interface OnItemSelectListener {
    fun onProgress(currentTime: Long, duration: Long) {}
    fun onSeekComplete(currentTime: Long) {}
    fun onItemChanged(selected: Int, position: Long) {}
    fun pausePlayer(selected: Long) {}
}
