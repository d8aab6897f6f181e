package com.dradenor.drama.ui.newuser

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.dradenor.drama.databinding.ActivityNewUserRedPacketBinding
import kotlinx.coroutines.launch

/**
 * The new-user red packet page: the balance and incomes from NewUserRedPacketViewModel, a back
 * button, and the WeChat login button, which needs the agreement box ticked.
 */
class NewUserRedPacketActivity : AppCompatActivity() {
    lateinit var binding: ActivityNewUserRedPacketBinding
    private val viewModel: NewUserRedPacketViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNewUserRedPacketBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.btnBack.setOnClickListener { finish() }
        binding.btnLogin.setOnClickListener(WechatLoginClickListener(this))
        lifecycleScope.launch {
            viewModel.stateFlow.collect { state ->
                val page = state.page ?: return@collect
                binding.tvCurrentBalance.text = page.currentBalance
                binding.tvTodayIncome.text = page.todayIncome
                binding.tvYesterdayIncome.text = page.yesterdayIncome
            }
        }
    }
}
