/*
 * Starts in the mode taken from the intent and submits a 4-character password to
 * TeenModeRepository. A failure shows the error message as a toast. When enabling succeeds, the
 * activity stores the flag and restarts the task into the teen home; every other mode passes the
 * result to ActionObserver.
 */
package com.dradenor.drama.teenmode

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.dradenor.base.base.BaseActivity
import com.dradenor.base.utils.SpUtils
import com.dradenor.drama.bean.req.SetTeenModeReq
import com.dradenor.drama.databinding.ActivityTeenModePasswordBinding
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import unnamed.ActionObserver
import unnamed.TeenModeBackStackListener
import unnamed.TeenModeRepository

/**
 * Mode 0 sets the 4-digit password and turns teen mode on (the app restarts into the teen home);
 * mode 1 asks for the password and turns it off (ActionObserver restarts the app into the main screen).
 */
class TeenModePasswordActivity : BaseActivity() {
    companion object {
        fun start(context: Context, mode: Int) {
            context.startActivity(Intent(context, TeenModePasswordActivity::class.java).putExtra("mode", mode))
        }
    }

    lateinit var binding: ActivityTeenModePasswordBinding
    /**
     * With no "mode" extra the screen enables teen mode. The getter reads the intent on each use,
     * so the title and submit always agree.
     */
    private val mode get() = intent.getIntExtra("mode", SetTeenModeReq.TYPE_ENABLE)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTeenModePasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportFragmentManager.addOnBackStackChangedListener(TeenModeBackStackListener(this))
        binding.tvTitle.text = if (mode == SetTeenModeReq.TYPE_ENABLE) "设置密码" else "输入密码"
        binding.btnSubmit.setOnClickListener { submit(binding.etPassword.text.toString()) }
    }

    private fun submit(password: String) {
        // Only the length is checked here; the content goes to the server as typed.
        if (password.length != 4) {
            showToast("请输入4位数字密码")
            return
        }
        // The request runs in lifecycleScope, so leaving the screen cancels it and no result is
        // handled.
        lifecycleScope.launch {
            TeenModeRepository.setTeenMode(mode, password)
                .catch { showToast(it.message ?: "设置失败") }
                .collect {
                    // Every mode other than enabling hands the result to ActionObserver with index
                    // 2 and stops there.
                    if (mode != SetTeenModeReq.TYPE_ENABLE) return@collect ActionObserver(this@TeenModePasswordActivity, 2).onChanged(it)
                    // The flag is saved before the restart, so the new task starts with teen mode
                    // recorded.
                    SpUtils.putBoolean("key_teen_mode_enabled", true)
                    val next = Intent(this@TeenModePasswordActivity, TeenModeMainActivity::class.java)
                    // NEW_TASK together with CLEAR_TASK finishes every activity in the task, so
                    // back cannot return to the normal screens.
                    startActivity(next.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                }
        }
    }
}
