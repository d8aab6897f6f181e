/*
 * Shows the teen-mode explanation screen. Back, the agreement tick, "open" and the privacy link
 * all use TeenModeClickListener, told apart by the index passed with the activity.
 */
package com.dradenor.drama.teenmode

import android.os.Bundle
import com.dradenor.base.base.BaseActivity
import com.dradenor.drama.databinding.ActivityTeenModeBinding
import unnamed.TeenModeClickListener

/** Explains teen mode; with the agreement ticked, "open" goes on to setting the password. */
class TeenModeActivity : BaseActivity() {
    lateinit var binding: ActivityTeenModeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTeenModeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Each view gets its own listener instance; the index chooses which action the shared
        // listener class runs.
        binding.ivBack.setOnClickListener(TeenModeClickListener(this, 0))
        binding.ivAgree.setOnClickListener(TeenModeClickListener(this, 1))
        binding.btnOpen.setOnClickListener(TeenModeClickListener(this, 2))
        binding.tvPrivacy.setOnClickListener(TeenModeClickListener(this, 3))
    }
}
