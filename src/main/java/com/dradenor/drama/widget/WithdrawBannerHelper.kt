package com.dradenor.drama.widget

import com.dradenor.drama.audio.AudioScene

/** The banners shown after the first and second withdraw: each one's lottie folder in assets and its sound. */
object WithdrawBannerHelper {
    enum class Type(val folder: String, val scene: AudioScene) {
        FIRST("withdraw_banner_first", AudioScene.VOICE_WITHDRAW_SIGNED),
        SECOND("withdraw_banner_second", AudioScene.SFX_REWARD_CONGRATULATIONS),
    }
}
