/*
 * Shows the raise-ratio confirmation dialog under a fixed tag. It packs the caller's strings plus
 * a derived scene into the dialog's arguments and replaces any dialog already shown under that tag
 * within one transaction.
 */
package unnamed

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.dradenor.drama.ui.earn.withdraw.dialog.RaiseRatioConfirmDialogFragment

object RaiseRatioDialogLauncher {

    @JvmStatic
    fun showRaiseRatioConfirm(
        fragmentManager: FragmentManager,
        ratio: String?,
        h5Url: String?,
        withdrawItemId: String?,
        isInteract: String?,
        type: String?
    ) {
        // A null or empty withdrawItemId selects the raise-ratio scene; any other value selects
        // the sign-interrupt scene.
        val scene = if (withdrawItemId.isNullOrEmpty()) "scene_raise_ratio" else "scene_sign_interrupt"
        val dialog = RaiseRatioConfirmDialogFragment().apply {
            // Keys do not follow parameter names: h5Url goes to key_action_text, withdrawItemId to
            // key_headline and isInteract to key_subtitle.
            arguments = bundleOf(
                "key_amount" to ratio,
                "key_action_text" to h5Url,
                "key_headline" to withdrawItemId,
                "key_subtitle" to isInteract,
                "key_scene" to scene,
                "key_unit" to type
            )
        }
        
        // Removing and adding in the same transaction keeps at most one dialog under this tag.
        fragmentManager.beginTransaction().apply {
            val prev = fragmentManager.findFragmentByTag("RaiseRatioConfirmDialog")
            if (prev != null) {
                remove(prev)
            }
            add(dialog, "RaiseRatioConfirmDialog")
        }.commitAllowingStateLoss()
    }
}
