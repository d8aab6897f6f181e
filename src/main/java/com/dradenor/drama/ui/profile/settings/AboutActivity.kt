/*
 * Shows the installed package's version name, or an empty string when it has none. Back, logo and
 * version taps go to one listener type, told apart by the indexes 0, 1 and 2.
 */
package com.dradenor.drama.ui.profile.settings

import android.os.Bundle
import com.dradenor.base.base.BaseActivity
import com.dradenor.drama.databinding.ActivityAboutBinding
import unnamed.AboutClickListener

/** 关于我们: app name and version; five taps on the version show the debug info. */
class AboutActivity : BaseActivity() {
    lateinit var binding: ActivityAboutBinding
    /**
     * Public tap counters; nothing in this class reads or resets them.
     */
    var clickCount = 0
    var debugClickCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAboutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.tvVersion.text = packageManager.getPackageInfo(packageName, 0).versionName.orEmpty()
        binding.ivBack.setOnClickListener(AboutClickListener(this, 0))
        binding.ivLogo.setOnClickListener(AboutClickListener(this, 1))
        binding.tvVersion.setOnClickListener(AboutClickListener(this, 2))
    }
}
