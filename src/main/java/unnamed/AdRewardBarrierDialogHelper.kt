/*
 * Shows a new ad reward barrier dialog and returns it; once the fragment manager has saved state
 * or been destroyed, it adds the dialog with commitAllowingStateLoss instead of show, whose plain
 * commit would throw.
 */
package unnamed

import androidx.fragment.app.FragmentManager
import com.dradenor.drama.ad.dialog.AdRewardBarrierDialog

object AdRewardBarrierDialogHelper {

    fun showAdRewardBarrierDialog(
        fragmentManager: FragmentManager,
    ): AdRewardBarrierDialog {
        val dialog = AdRewardBarrierDialog()
        if (!fragmentManager.isStateSaved && !fragmentManager.isDestroyed) {
            dialog.show(fragmentManager, "AdRewardBarrierDialog")
        } else {
            fragmentManager.beginTransaction()
                .add(dialog, "AdRewardBarrierDialog")
                .commitAllowingStateLoss()
        }
        return dialog
    }
}
