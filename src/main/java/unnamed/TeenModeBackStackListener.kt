/*
 * Shows the fragment container only while the back stack holds at least one entry, and hides it
 * again once the stack is empty.
 */
package unnamed

import android.view.View
import androidx.fragment.app.FragmentManager
import com.dradenor.drama.teenmode.TeenModePasswordActivity

class TeenModeBackStackListener(val activity: TeenModePasswordActivity) : FragmentManager.OnBackStackChangedListener {

    override fun onBackStackChanged() {
        activity.binding.fragmentContainer.visibility = if (activity.supportFragmentManager.backStackEntryCount > 0) View.VISIBLE else View.GONE
    }
}
