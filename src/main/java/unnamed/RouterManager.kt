package unnamed

import android.app.Activity
import android.content.Intent
import com.dradenor.drama.ui.main.MainActivity

/** Opens the app's screens from code that holds only an activity. */
object RouterManager {

    /**
     * The income page: the withdraw host (WithdrawActivity), on its first tab. Named by class name so this
     * helper does not need the withdraw screens compiled.
     */
    fun goIncomeActivity(activity: Activity) {
        activity.startActivity(Intent().setClassName(activity, "com.dradenor.drama.ui.earn.withdraw.WithdrawActivity"))
    }

    /** The task center: the main screen's earn tab (MainActivity.getSelectedIndex), when it has one. */
    fun navigateMineTaskCenter(activity: Activity) {
        val main = activity as? MainActivity ?: return
        if (main.getSelectedIndex() >= 0) main.selectTab(main.getSelectedIndex())
    }
}
