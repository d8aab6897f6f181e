package com.dradenor.drama.ui.earn.dialog

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.Fragment

/**
 * The calendar-permission dialog's "go to settings" answer: opens this app's system settings page, where a
 * permission the user chose not to be asked about again can still be granted.
 */
class EarnSevenDaySignOnCreateCallback(private val dialog: Fragment) : (Boolean) -> Unit {
    override fun invoke(goSettings: Boolean) {
        if (!goSettings) return
        val context = dialog.context ?: return
        context.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
