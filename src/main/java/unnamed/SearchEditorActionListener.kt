/*
 * Starts a search on the given SearchActivity when the keyboard's search action fires and ignores
 * other actions. It always returns false, so the event is never reported as consumed.
 */
package unnamed

import android.view.KeyEvent
import android.widget.TextView

import com.dradenor.drama.ui.search.SearchActivity

class SearchEditorActionListener(
    @JvmField val activity: SearchActivity
) : TextView.OnEditorActionListener {

    override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // actionId 3 即 EditorInfo.IME_ACTION_SEARCH
        if (actionId == 3) {
            this.activity.performSearch()
        }
        return false
    }
}
