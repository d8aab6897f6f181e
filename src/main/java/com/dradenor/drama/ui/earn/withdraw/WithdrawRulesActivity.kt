/*
 * Shows the static withdraw rules page; its only behavior is the back button, which finishes the
 * activity.
 */
package com.dradenor.drama.ui.earn.withdraw

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dradenor.drama.databinding.ActivityWithdrawRulesBinding

/** 提现规则说明页。 */
class WithdrawRulesActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityWithdrawRulesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.ivBack.setOnClickListener { finish() }
    }
}
