/*
 * Handles the result of the calendar read and write permission request for the seven-day sign-in
 * dialog. When both are granted it hands off to the dialog's reminder check; otherwise it turns
 * the reminder off in preferences and on the switch, then shows either a permission dialog or a
 * toast.
 */
package com.dradenor.drama.ui.earn.dialog

import androidx.activity.result.ActivityResultCallback
import com.dradenor.base.toast.showCustomToast
import com.dradenor.drama.dialog.CalendarPermissionDialogFragment

class CalendarPermissionCallback(val dialog:EarnSevenDaySignDialogFragment) : ActivityResultCallback<Map<String, Boolean>> {
    override fun onActivityResult(result: Map<String, Boolean>) {
        // A missing key counts as denied, since only an explicit true passes.
        val grantedRead = result[android.Manifest.permission.READ_CALENDAR] == true
        val grantedWrite = result[android.Manifest.permission.WRITE_CALENDAR] == true

        if (grantedRead && grantedWrite) {
            dialog.checkCalendarReminder()
        } else {
            dialog.prefs.edit().putBoolean("sign_reminder_on", false).apply()
            // The switch is reset only while the view binding still exists, and
            // suppressReminderSave is true just for this programmatic setChecked(false).
            dialog.binding?.let { binding ->
                dialog.suppressReminderSave = true
                binding.switchRemind.setChecked(false)
                dialog.suppressReminderSave = false
            }
            // After a denial, a false rationale result is treated as "don't ask again", so the
            // permission dialog replaces the toast.
            if (!dialog.shouldShowRequestPermissionRationale(android.Manifest.permission.READ_CALENDAR)) {
                // 用户点击了“不再询问”
                CalendarPermissionDialogFragment.showPermissionDialog(dialog.childFragmentManager, EarnSevenDaySignOnCreateCallback(dialog))

            } else {
                // 用户只是点击了拒绝
                showCustomToast("需要日历权限才能开启提醒")


            }
        }
    }

}
