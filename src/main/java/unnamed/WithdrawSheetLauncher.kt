/*
 * Opens a new withdraw bottom sheet (cash, or the coin sheet passed in), passing the chosen tab as the tab argument and using the
 * sheet's class name as the transaction tag.
 */
package unnamed

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.dradenor.drama.ui.earn.withdraw.dialog.BaseWithdrawBottomSheetFragment
import com.dradenor.drama.ui.earn.withdraw.dialog.WithdrawBottomSheetFragment

object WithdrawSheetLauncher {
    /** The cash sheet by default; the coin sheet's callers pass WithdrawCoinBottomSheetFragment(). */
    fun show(fm: FragmentManager, tab: Int, sheet: BaseWithdrawBottomSheetFragment = WithdrawBottomSheetFragment()) {
        sheet.apply {
            arguments = Bundle().apply {
                putInt("tab", tab)
            }
        }
        sheet.show(fm, sheet::class.java.name)
    }
}
