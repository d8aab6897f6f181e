package unnamed

/** Told each change of an ad slot's cache state. */
fun interface StateListener {
    fun onCacheStateChanged(state: AdCacheState)
}
