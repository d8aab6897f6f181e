package unnamed

import android.view.View

/** A tap on a tab selects it in its container (kind 1 is the only kind). */
class TabClickListener(
    private val container: TabBarContainer,
    private val item: TabItem,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        container.setSelect(container.items.indexOf(item))
    }
}
