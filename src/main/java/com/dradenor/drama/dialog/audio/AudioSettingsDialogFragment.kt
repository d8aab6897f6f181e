/*
 * A binding-backed dialog whose view is built and wired in onCreateView and released in
 * onDestroyView. It overrides the base class's windowStyle and widthRatio to ask for a
 * wrap-content window at 0.8 of the width.
 */
package com.dradenor.drama.dialog.audio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dradenor.base.utils.SpUtils
import com.dradenor.drama.databinding.DialogAudioSettingsBinding
import com.dradenor.drama.dialog.base.BaseEarnDialogFragment
import unnamed.AudioPlayer

/**
 * The earn page's music settings: background music and sound effects on or off. Each switch is kept
 * in SpUtils and handed to AudioPlayer at once.
 */
class AudioSettingsDialogFragment : BaseEarnDialogFragment() {

    override val windowStyle: DialogWindowStyle get() = DialogWindowStyle.WRAP_CONTENT

    override val widthRatio: Float get() = 0.8f

    private var _binding: DialogAudioSettingsBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogAudioSettingsBinding.inflate(inflater, container, false)
        _binding = binding
        // Both switches default to on when nothing is stored. They are set before their listeners
        // exist, so this initial state is neither saved again nor passed to AudioPlayer.
        binding.switchBgm.isChecked = SpUtils.getBoolean(KEY_BGM, true)
        binding.switchSfx.isChecked = SpUtils.getBoolean(KEY_SFX, true)
        binding.switchBgm.setOnCheckedChangeListener { _, on ->
            SpUtils.putBoolean(KEY_BGM, on)
            AudioPlayer.setBgmEnabled(on)
        }
        binding.switchSfx.setOnCheckedChangeListener { _, on ->
            SpUtils.putBoolean(KEY_SFX, on)
            AudioPlayer.setSfxEnabled(on)
        }
        // dismissAllowingStateLoss lets the close button work even after the fragment's state has
        // been saved.
        binding.tvClose.setOnClickListener { dismissAllowingStateLoss() }
        return binding.root
    }

    override fun onDestroyView() {
        // Cleared before super, so the binding does not hold the destroyed view.
        _binding = null
        super.onDestroyView()
    }

    companion object {
        private const val KEY_BGM = "audio_bgm_enabled"
        private const val KEY_SFX = "audio_sfx_enabled"
    }
}
