/*
 * Handles a checked-state change in one of two ways chosen by kind: kind 0 passes the target chip,
 * the view and the new state to Chip.a, and any other kind drives the sign-in reminder switch of
 * EarnSevenDaySignDialogFragment. Switching it on reports a click, then either checks the calendar
 * reminder or requests calendar permissions. Switching it off deletes any stored calendar event
 * and records the reminder as off.
 */
package unnamed

import android.Manifest
import android.content.ContentUris
import android.content.pm.PackageManager
import android.provider.CalendarContract
import android.util.Log
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import com.dradenor.base.utils.SpUtils
import com.dradenor.drama.ui.earn.dialog.EarnSevenDaySignDialogFragment

/**
 * 复选状态监听：kind 0 转发给 Chip，其余用于七日签到弹窗的提醒开关。
 */
class SwitchCheckListener(val target: Any, val kind: Int) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(view: CompoundButton, checked: Boolean) {
        when (kind) {
            0 -> com.google.android.material.chip.Chip.a(target as com.google.android.material.chip.Chip, view, checked)
            else -> {
                (target as EarnSevenDaySignDialogFragment).let { f ->
                    // 标志位置位时忽略本次回调
                    if (f.suppressListener) return@let
                    if (checked) {
                        // 上报：用户打开了签到提醒
                        val jsonObject = org.json.JSONObject().apply {
                            put("button_name", "打开签到提醒")
                        }
                        android.util.Log.d("DataReport", "dradenor_sign_reminder_click: $jsonObject")
                        // The same payload is logged under DataReport first and then sent through
                        // YGSdk.track.
                        com.talratra.guang.adcore.core.YGSdk.track("dradenor_sign_reminder_click", jsonObject)
                        // 打开开关：检查读+写日历权限
                        val ctx = f.requireContext()
                        val hasRead = ContextCompat.checkSelfPermission(ctx, Manifest.permission.READ_CALENDAR) ==
                            PackageManager.PERMISSION_GRANTED
                        val hasWrite = ContextCompat.checkSelfPermission(ctx, Manifest.permission.WRITE_CALENDAR) ==
                            PackageManager.PERMISSION_GRANTED
                        android.util.Log.i("SignReminder", "onReminderSwitchOn read=$hasRead write=$hasWrite")
                        // Both permissions are required, so holding only one still leads to a
                        // request for both.
                        if (hasRead && hasWrite) {
                            f.checkCalendarReminder()
                        } else {
                            // 缺少权限时请求读+写日历权限
                            f.calendarPermissionLauncher.launch(
                                arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
                            )
                        }
                    } else {
                        // 关闭开关：若系统日历里有我们创建的事件，静默删除。
                        val eventId = SpUtils.getLong("key_signin_calendar_event_id", -1L)
                        // A stored id of -1 or any other non-positive value means no event is
                        // remembered, so only the preference below is updated.
                        if (eventId > 0L) {
                            val context = f.requireContext()
                            if (eventId > 0L) {
                                val uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId)
                                // The logged row count comes from the delete call and is 0 if the
                                // event no longer exists.
                                Log.i(
                                    "SignInCalendarReminder",
                                    "deleteEvent: eventId=$eventId rows=${context.contentResolver.delete(uri, null, null)}"
                                )
                            }
                            // The id is reset to -1 whatever the delete returned, so the next
                            // switch-off skips deletion.
                            SpUtils.putLong("key_signin_calendar_event_id", -1L)
                        }
                        // Every switch-off ends with sign_reminder_on set to false, even when no
                        // event id was stored.
                        f.prefs.edit().putBoolean("sign_reminder_on", false).apply()
                    }
                }
            }
        }
    }
}
