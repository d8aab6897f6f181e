package com.dradenor.drama.teenmode

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.dradenor.drama.dialog.teenmode.TeenModeDialogFragment
import com.yangui.qiflfkklucky.R
import java.util.Calendar
import java.util.Date

/**
 * Shows the teen-mode sheet once (no second copy while one is shown). The sheet reports the id of the
 * tapped view: its "enable" row opens the teen-mode screen, close and confirm only dismiss.
 */
fun FragmentActivity.showTeenModePrompt() {
    if (supportFragmentManager.findFragmentByTag("TeenModeDialogFragment") != null) return
    val dialog = TeenModeDialogFragment()
    dialog.listener = { id ->
        if (id == R.id.ll_enable) startActivity(Intent(this, TeenModeActivity::class.java))
    }
    dialog.show(supportFragmentManager, "TeenModeDialogFragment")
}

/** Midnight (local time) of this date's day. */
fun Date.startOfDay(): Date = Calendar.getInstance().apply {
    time = this@startOfDay
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}.time
