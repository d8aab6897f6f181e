package unnamed

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

/** Small view set-ups of the earn page's cards. */
object EarnViewBinder {

    /** A horizontal card list: no over-scroll glow, no flash on a changed cell; [extra] sets the rest. */
    fun configureHorizontalList(list: RecyclerView, extra: RecyclerView.() -> Unit) {
        list.overScrollMode = View.OVER_SCROLL_NEVER
        (list.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        list.extra()
    }

    /** The daily-sign [button]'s label [tip]; a null or empty text keeps the last one. */
    fun bindSignTip(button: View, tip: TextView, text: String?) {
        if (text.isNullOrEmpty()) return
        tip.text = text
    }
}
