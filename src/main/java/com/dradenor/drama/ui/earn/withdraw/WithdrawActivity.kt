/*
 * Hosts the withdraw screen by opening the withdraw bottom sheet once, at a starting tab read from
 * the launching intent.
 */
package com.dradenor.drama.ui.earn.withdraw

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import unnamed.WithdrawSheetLauncher
import com.yangui.qiflfkklucky.R

class WithdrawActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_withdraw_host)

        // On recreation the fragment manager restores the sheet it already holds, so showing it
        // again would stack a second copy.
        if (savedInstanceState != null) {
            return
        }

        // A missing extra gives 0, the WeChat tab.
        val initialTab = intent.getIntExtra(EXTRA_TAB, 0)
        WithdrawSheetLauncher.show(supportFragmentManager, initialTab)
    }

    companion object {
        const val EXTRA_TAB = "extra_tab"
    }
}
