/*
 * Switches the activity to tab 0 when built with 0, and to tab 1 for any other value.
 */
package unnamed

import android.view.View
import com.dradenor.drama.teenmode.TeenModeMainActivity

class TeenModeTabListener(val activity: TeenModeMainActivity, val tab: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(tab) {
            0->activity.switchTab(0)
            else->activity.switchTab(1)
        }
    }
}
