package unnamed

import android.content.Context
import android.widget.FrameLayout

/** One tab of the bottom bar: checked or not. */
abstract class TabItem(context: Context) : FrameLayout(context) {
    abstract fun setChecked(checked: Boolean)
}
