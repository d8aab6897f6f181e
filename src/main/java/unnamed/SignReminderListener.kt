/*
 * Reacts to changes of the sign_reminder_on preference for one of two dialogs, chosen by kind.
 * Kind 0 casts the fragment to EarnSevenDaySignDialogFragment, and any other kind casts it to
 * WithdrawApplySuccessDialogFragment; a mismatched fragment throws ClassCastException when a
 * change arrives. Both branches read the stored calendar event id, where the default -1 means none
 * is stored.
 */
package unnamed

import android.content.SharedPreferences
import androidx.fragment.app.DialogFragment
import com.dradenor.base.utils.SpUtils
import com.dradenor.drama.ui.earn.dialog.EarnSevenDaySignDialogFragment
import com.dradenor.drama.ui.earn.withdraw.dialog.WithdrawApplySuccessDialogFragment
import com.yangui.qiflfkklucky.R

class SignReminderListener(
    val fragment: DialogFragment,
    val kind: Int,
) : SharedPreferences.OnSharedPreferenceChangeListener {
    override fun onSharedPreferenceChanged(sp: SharedPreferences?, key: String?) {
        when (kind) {
            0 -> {
                val f = fragment as EarnSevenDaySignDialogFragment
                if (key == "sign_reminder_on" &&
                    SpUtils.getLong("key_signin_calendar_event_id", -1L) > 0L
                    ) {
                        // suppressReminderSave is true only while the switch is set on, so
                        // anything that reads the flag during that change sees it set.
                        f.suppressReminderSave = true
                        f.binding?.switchRemind?.isChecked = true
                        f.suppressReminderSave = false
                    }
            }
            else -> {
                val f = fragment as WithdrawApplySuccessDialogFragment
                if (key == "sign_reminder_on" &&
                    SpUtils.getLong("key_signin_calendar_event_id", -1L) <= 0L
                    ) {
                        // The remind-tomorrow text and click handler are applied only while
                        // remind_show_count is below 3; if the binding is null, nothing changes.
                        val count = f.prefs.getInt("remind_show_count", 0)
                        if (count < 3) {
                            f.binding?.remindButton?.let { btn ->
                                btn.setText(R.string.withdraw_apply_remind_tomorrow)
                                btn.setOnClickListener(WithdrawRemindClickListener(f, 2))
                            }
                    }
                }
            }
        }
    }
}
