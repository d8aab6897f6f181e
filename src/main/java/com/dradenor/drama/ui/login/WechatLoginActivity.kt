/*
 * Shows a WeChat login screen with an estimated monthly income figure and closes with RESULT_OK
 * once a login succeeds. onCreate inflates the binding, fits the back button below the status bar,
 * attaches click listeners that hold this activity, and subscribes to login result events on the
 * application-wide event bus. WechatLoginClickListener reads the binding, so the binding must be
 * set before any click arrives.
 */
package com.dradenor.drama.ui.login

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.gyf.immersionbar.ImmersionBar
import com.dradenor.base.bus.core.EventBusCore
import com.dradenor.base.bus.store.ApplicationScopeViewModelProvider
import com.dradenor.drama.databinding.ActivityWechatLoginBinding
import com.dradenor.drama.task.TaskManager
import kotlinx.coroutines.Dispatchers
import unnamed.LoginResultEvent
import unnamed.WechatLoginBackClickListener

class WechatLoginActivity : AppCompatActivity() {
    lateinit var binding: ActivityWechatLoginBinding

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityWechatLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val immersionBar = ImmersionBar.with(this)
        immersionBar.titleBar(binding.btnBack)
        immersionBar.statusBarDarkFont(false)
        immersionBar.init()
        // Shows "0" when the config, the field or its text is missing or blank, so "  " also shows
        // "0".
        binding.tvAmountMain.text =
            TaskManager.appConfig?.monthlyEstimatedIncome?.takeIf { it.isNotBlank() } ?: "0"

        binding.btnBack.setOnClickListener(WechatLoginBackClickListener(this, 2))
        binding.btnWechatLogin.setOnClickListener(WechatLoginClickListener(this))

        // Events arrive on the main thread only while the activity is at least STARTED. An event
        // with isLoggedIn false is ignored and leaves the screen open.
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .observeEvent(
                this,
                LoginResultEvent::class.java.name,
                Lifecycle.State.STARTED,
                Dispatchers.Main.immediate,
                false
            ) { event: LoginResultEvent ->
                if (event.isLoggedIn) {
                    // The result is set before finish so the caller receives RESULT_OK.
                    setResult(RESULT_OK)
                    finish()
                }
            }
    }
}
