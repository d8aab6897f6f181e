package com.dradenor.drama.ui.profile

import android.content.Intent
import androidx.fragment.app.Fragment

/** The profile's plain pages (no parameters), by activity class name. */
object PageName {
    const val SETTING_ACTIVITY = "com.dradenor.drama.ui.profile.settings.SettingsActivity"
    const val FEEDBACK_ACTIVITY = "com.dradenor.drama.ui.profile.settings.FeedbackActivity"
    const val ABOUT_ACTIVITY = "com.dradenor.drama.ui.profile.settings.AboutActivity"
}

/** Opens the page [name] names, with no extras. */
fun Fragment.goPageNoParams(name: String) {
    startActivity(Intent().setClassName(requireContext(), name))
}
