package unnamed

/** Something with a selected tab index that can be moved. */
interface TabSelectable {
    fun getSelected(): Int
    fun setSelect(index: Int)
}
