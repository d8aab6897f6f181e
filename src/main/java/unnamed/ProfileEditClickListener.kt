/*
 * Routes clicks in the profile edit sheet by the id the listener was built with: 0 closes the
 * sheet, 1 saves, 2 shows an avatar toast, 3 opens a gender chooser and any other value opens a
 * birthday picker. Saving reads the edited user from the fragment and rejects a blank nickname or
 * denied edit permission with a toast. Otherwise it writes the fields to private shared
 * preferences, publishes the user as a fragment result and closes the sheet. The gender and date
 * dialogs pass their choices back to the fragment through their own listeners.
 */
package unnamed

import android.app.DatePickerDialog
import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.dradenor.base.toast.showCustomToast
import com.dradenor.drama.ui.profile.dialog.ProfileEditBottomSheetFragment
import com.yangui.qiflfkklucky.R
import java.util.Calendar

class ProfileEditClickListener(val fragment: ProfileEditBottomSheetFragment, val id: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (id) {
            0 -> fragment.dismissAllowingStateLoss()
            1 -> {
                val user = fragment.collectUser()
                // isBlank also treats a whitespace-only nickname as missing, so a name made only
                // of spaces is refused.
                if (user.nickname.isBlank()) {
                    showCustomToast(fragment.getString(R.string.profile_nickname_required))
                } else if (!ProfileAccess.canEdit(fragment.requireContext())) {
                    showCustomToast(fragment.getString(R.string.profile_edit_sheet_subtitle))
                } else {
                    // The save step checks again before writing the profile
                    val context = fragment.requireContext()
                    if (!ProfileAccess.canEdit(context)) {
                        showCustomToast(fragment.getString(R.string.profile_edit_sheet_subtitle))
                    } else {
                        // The application context ties the preferences to the app rather than to
                        // the sheet's host, and MODE_PRIVATE keeps them to this app.
                        val sp = context.applicationContext.getSharedPreferences(
                            "profile_user",
                            Context.MODE_PRIVATE,
                        )
                        // apply() updates memory at once and writes to disk in the background, so
                        // the sheet can close right after; last_modified_ms records the save time
                        // in epoch milliseconds.
                        sp.edit()
                            .putString("user_id", user.userId)
                            .putString("nickname", user.nickname)
                            .putString("gender", user.gender)
                            .putString("birthday", user.birthday)
                            .putString("signature", user.signature)
                            .putString("avatar_url", user.avatarUrl)
                            .putLong("last_modified_ms", System.currentTimeMillis())
                            .apply()
                        // Listeners registered for the key profile.edit receive the saved user
                        // under result_user; bundleOf requires the user to be a type a Bundle can
                        // hold.
                        fragment.setFragmentResult(
                            "profile.edit",
                            bundleOf("result_user" to user),
                        )
                        showCustomToast(fragment.getString(R.string.profile_edit_save_success))
                        // Closing after the result lets the host handle it; the state-loss variant
                        // avoids an exception if the host's state is already saved.
                        fragment.dismissAllowingStateLoss()
                    }
                }
            }
            2 -> {
                showCustomToast(fragment.getString(R.string.profile_avatar_toast))
            }
            3 -> {
                // The same array goes to both the dialog and GenderItemListener, so both see the
                // labels in the same order.
                val items = arrayOf(
                    fragment.getString(R.string.profile_gender_male),
                    fragment.getString(R.string.profile_gender_female),
                    fragment.getString(R.string.profile_gender_secret),
                )
                AlertDialog.Builder(fragment.requireContext())
                    .setTitle(R.string.profile_field_gender)
                    .setItems(items, GenderItemListener(fragment, items))
                    .show()
            }
            else -> {
                // The picker opens on today's month and day twenty years back; Calendar months are
                // zero-based, which is what DatePickerDialog expects.
                val calendar = Calendar.getInstance()
                DatePickerDialog(
                    fragment.requireContext(),
                    ProfileBirthdayListener(fragment),
                    calendar.get(Calendar.YEAR) - 20,
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH),
                ).show()
            }
        }
    }
}
