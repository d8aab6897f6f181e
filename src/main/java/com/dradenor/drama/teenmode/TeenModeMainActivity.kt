/*
 * Runs the teen-mode home, where two tabs switch between the theater and mine layouts. The
 * turn-off button opens the password screen in disable mode.
 */
package com.dradenor.drama.teenmode

import android.os.Bundle
import androidx.core.view.isVisible
import com.dradenor.base.base.BaseActivity
import com.dradenor.drama.bean.req.SetTeenModeReq
import com.dradenor.drama.databinding.ActivityTeenModeMainBinding
import unnamed.TeenModeTabListener

/** The app's home while teen mode is on: a theater tab and a "mine" tab from which teen mode is turned off. */
class TeenModeMainActivity : BaseActivity() {
    lateinit var binding: ActivityTeenModeMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTeenModeMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.tabTheater.setOnClickListener(TeenModeTabListener(this, 0))
        binding.tabMine.setOnClickListener(TeenModeTabListener(this, 1))
        // Turning teen mode off goes through the password screen in disable mode.
        binding.btnTurnOff.setOnClickListener { TeenModePasswordActivity.start(this, SetTeenModeReq.TYPE_DISABLE) }
        // The theater tab is shown first.
        switchTab(0)
    }

    /**
     * Index 0 shows the theater and index 1 shows mine. Any other index hides both layouts and
     * deselects both tabs.
     */
    fun switchTab(index: Int) {
        binding.layoutTheater.isVisible = index == 0
        binding.layoutMine.isVisible = index == 1
        binding.tabTheater.isSelected = index == 0
        binding.tabMine.isSelected = index == 1
    }
}
