package unnamed

import android.content.DialogInterface
import com.dradenor.drama.ui.profile.dialog.ProfileEditBottomSheetFragment

/** The gender chooser: stores and shows the picked label, then tells the sheet its fields changed. */
class GenderItemListener(val fragment: ProfileEditBottomSheetFragment, val items: Array<String>) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        fragment.gender = items[which]
        fragment.binding?.tvGender?.text = fragment.gender
        fragment.onFieldsChanged()
    }
}
