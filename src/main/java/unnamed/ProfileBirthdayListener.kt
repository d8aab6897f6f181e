/*
 * Formats the picked date as a zero-padded year-month-day string, stores it on the fragment, shows
 * it and tells the fragment its fields changed.
 */
package unnamed

import android.app.DatePickerDialog
import android.widget.DatePicker
import com.dradenor.drama.ui.profile.dialog.ProfileEditBottomSheetFragment

class ProfileBirthdayListener(val fragment: ProfileEditBottomSheetFragment) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // DatePicker months are zero-based, so month 0 is written as 01.
        val m = month + 1
        fragment.birthday = String.format("%04d-%02d-%02d", year, m, dayOfMonth)
        fragment.binding!!.tvBirthday.setText(fragment.birthday)
        fragment.onFieldsChanged()
    }

}
