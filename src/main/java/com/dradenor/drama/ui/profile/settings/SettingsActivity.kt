/*
 * Shows the stored ad-recommend state, which is on when nothing has been saved yet, and hands
 * changes to AdRecommendSwitchListener.
 */
package com.dradenor.drama.ui.profile.settings

import android.os.Bundle
import com.dradenor.base.base.BaseActivity
import com.dradenor.base.utils.SpUtils
import com.dradenor.drama.databinding.ActivitySettingsBinding
import unnamed.AdRecommendSwitchListener

/** 设置: the ad-recommend switch, kept under key_ad_recommend_switch_status. */
class SettingsActivity : BaseActivity() {
    lateinit var binding: ActivitySettingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.ivBack.setOnClickListener { finish() }
        binding.switchAdRecommend.toggleSwitch(SpUtils.getBoolean("key_ad_recommend_switch_status", true))
        // Attached only after the switch is set from storage, so the listener is not registered
        // yet when the saved state is applied.
        binding.switchAdRecommend.setOnStateChangedListener(AdRecommendSwitchListener(this))
    }
}
