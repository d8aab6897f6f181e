/*
 * Handles clicks on the profile delete confirmation dialog, choosing the action by mode.
 */
package unnamed

import android.view.View

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult

import com.dradenor.drama.ui.profile.dialog.ProfileDeleteConfirmDialogFragment

class ProfileDeleteConfirmClickListener(
    val fragment: ProfileDeleteConfirmDialogFragment,
    val mode: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Mode 0 only dismisses and sends no result. Any other mode posts the confirm action under
        // the "profile.delete_confirm" request key, then dismisses, so result listeners hear of
        // the confirmation.
        when (mode) {
            0 -> fragment.dismissAllowingStateLoss()
            else -> {
                fragment.setFragmentResult(
                    "profile.delete_confirm",
                    bundleOf(ProfileDeleteConfirmDialogFragment.BUNDLE_ACTION to ProfileDeleteConfirmDialogFragment.ACTION_CONFIRM),
                )
                fragment.dismissAllowingStateLoss()
            }
        }
    }
}
