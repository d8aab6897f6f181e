/*
 * Kind 0 clears the search field; any other kind finishes the activity.
 */
package unnamed

import android.view.View
import com.dradenor.drama.ui.search.SearchActivity

class SearchActivityClickListener(val activity: SearchActivity, val kind: Int): View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> activity.binding.etSearch.setText("")
            else -> activity.finish()
        }
    }
}
