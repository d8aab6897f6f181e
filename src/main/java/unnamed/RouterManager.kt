package unnamed

import android.app.Activity
import android.content.Intent

/** Opens the app's screens from code that holds only an activity. */
object RouterManager {

    /**
     * The income page: the withdraw host (WithdrawActivity), on its first tab. Named by class name so this
     * helper does not need the withdraw screens compiled.
     */
    fun goIncomeActivity(activity: Activity) {
        activity.startActivity(Intent().setClassName(activity, "com.dradenor.drama.ui.earn.withdraw.WithdrawActivity"))
    }

    /** The task center: the host's earn tab (index 2, as the withdraw sheet selects it), when the host has tabs. */
    fun navigateMineTaskCenter(activity: Activity) {
        (activity as? RaiseRatioListener)?.selectTab(2)
    }
}
