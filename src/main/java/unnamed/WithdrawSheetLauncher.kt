/*
 * Opens a new withdraw bottom sheet, passing the chosen tab as the tab argument and using the
 * sheet's class name as the transaction tag.
 */
package unnamed

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.dradenor.drama.ui.earn.withdraw.dialog.WithdrawBottomSheetFragment

object WithdrawSheetLauncher {
    fun show(fm: FragmentManager, tab: Int) {
        val sheet = WithdrawBottomSheetFragment().apply {
            arguments = Bundle().apply {
                putInt("tab", tab)
            }
        }
        sheet.show(fm, WithdrawBottomSheetFragment::class.java.name)
    }
}
