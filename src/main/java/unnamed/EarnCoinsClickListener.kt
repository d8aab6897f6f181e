/*
 * Turns a click on the earn-coins screen into one action chosen by the integer code given at
 * construction: opening a withdraw sheet, opening an audio settings dialog, or returning to the
 * home tab. The listener holds its fragment and reaches that fragment's binding, fragment manager
 * and activity on each click.
 */
package unnamed

import android.view.View

import com.dradenor.base.utils.SpUtils
import com.dradenor.drama.dialog.audio.AudioSettingsDialogFragment
import com.dradenor.drama.ui.earn.EarnCoinsFragment
import com.dradenor.drama.ui.earn.withdraw.dialog.WithdrawCoinBottomSheetFragment
import com.dradenor.drama.ui.main.MainActivity

class EarnCoinsClickListener(
    val fragment: EarnCoinsFragment,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                WithdrawSheetLauncher.show(fragment.childFragmentManager, 1, WithdrawCoinBottomSheetFragment())
                // _binding must still be set, so this branch works only while the fragment's view
                // exists; afterwards true is stored under the withdraw-guide key.
                fragment._binding!!.clWithdrawGuide.visibility = View.GONE
                fragment._binding!!.ivWithdrawHand.resetAnimation()
                SpUtils.putBoolean("key_show_withdraw_guide", true)
            }
            // The activity is cast to MainActivity and sent to the home tab only when it
            // implements RaiseRatioListener; any other activity makes this a no-op, and codes
            // outside 0–7 take the same path.
            1 -> {
                (fragment.activity as? RaiseRatioListener)?.let { (it as MainActivity).resetToHomeTab() }
            }
            2 -> {
                val fragmentManager = fragment.childFragmentManager
                // The tag lookup keeps a second dialog from being added while one is present, and
                // commitAllowingStateLoss lets the add go through even after state has been saved.
                if (fragmentManager.findFragmentByTag("AudioSettingsDialog") == null) {
                    val dialog = AudioSettingsDialogFragment()
                    fragmentManager.beginTransaction()
                        .add(dialog, "AudioSettingsDialog")
                        .commitAllowingStateLoss()
                }
            }

            // Codes 3, 4 and 7 pass 0 to showWithdrawSheet2, while codes 5 and 6 pass 1.
            3 -> {
                fragment.showWithdrawSheet2(0)
            }
            4 -> {
                fragment.showWithdrawSheet2(0)
            }
            5 -> {
                fragment.showWithdrawSheet2(1)
            }

            6 -> {
                fragment.showWithdrawSheet2(1)
            }
            7 -> {
                fragment.showWithdrawSheet2(0)
            }

            else -> {
                (fragment.activity as? RaiseRatioListener)?.let { (it as MainActivity).resetToHomeTab() }
            }
        }
    }
}
