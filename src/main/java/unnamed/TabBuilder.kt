package unnamed

import me.majiajie.pagerbottomtabstrip.PageNavigationView

/** Collects the tabs of a bottom bar before they are put into it. */
class TabBuilder(val navigationView: PageNavigationView) {
    val items = ArrayList<TabItem>()

    fun addItem(item: TabItem): TabBuilder {
        items.add(item)
        return this
    }
}
