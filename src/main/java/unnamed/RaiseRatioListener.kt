package unnamed

/** A host whose bottom tab can be selected from its pages. */
interface RaiseRatioListener {
    fun selectTab(index: Int)
}
