/*
 * Each constant carries the R.raw id of the app's sound file, resolved at compile time, so a
 * missing raw file fails the build rather than playback. The companion functions return the two
 * scenes that belong with the guide hand, so callers need not name those constants themselves. The
 * SFX_ and VOICE_ prefixes do not classify every entry, as two entries carry neither prefix.
 */
package com.dradenor.drama.audio

import com.yangui.qiflfkklucky.R

/** A sound effect (SFX_) or voice line (VOICE_) of the app, with the raw resource it plays. */
enum class AudioScene(val resId: Int) {
    /**
     * Declaration order sets each entry's ordinal, and valueOf looks entries up by these exact
     * names, so reordering or renaming entries changes what any stored ordinal or name resolves
     * to.
     */
    SFX_DRAMA_UNLOCK(R.raw.sfx_drama_unlock),
    /**
     * Entries suffixed _01 to _03 are separate resources of one scene; nothing in this enum picks
     * among them.
     */
    SFX_DRAMA_UNLOCK_SUCCESS_01(R.raw.sfx_drama_unlock_success_01),
    SFX_DRAMA_UNLOCK_SUCCESS_02(R.raw.sfx_drama_unlock_success_02),
    SFX_DRAMA_UNLOCK_SUCCESS_03(R.raw.sfx_drama_unlock_success_03),
    SFX_EARN_COIN_EXCHANGE_TO_CASH(R.raw.sfx_earn_coin_exchange_to_cash),
    SFX_FAIL(R.raw.sfx_fail),
    SFX_GUIDE_HAND(R.raw.sfx_guide_hand),
    SFX_LUCKY_REWARD_01(R.raw.sfx_lucky_reward_01),
    SFX_LUCKY_REWARD_02(R.raw.sfx_lucky_reward_02),
    SFX_LUCKY_REWARD_03(R.raw.sfx_lucky_reward_03),
    SFX_PIGGY_BANK_UNLOCK(R.raw.sfx_piggy_bank_unlock),
    SFX_REWARD_CONGRATULATIONS(R.raw.sfx_reward_congratulations),
    SFX_REWARD_RECEIVED(R.raw.sfx_reward_received),
    SFX_WITHDRAW_APPLY(R.raw.sfx_withdraw_apply),
    SFX_WITHDRAW_RETENTION(R.raw.sfx_withdraw_retention),
    /**
     * This entry and TASK_END_GET_REWARD carry neither the SFX_ nor the VOICE_ prefix, so the
     * prefix alone does not tell a sound effect from a voice line.
     */
    SPF_BREAK_CHECK_IN_REMIDER(R.raw.spf_break_check_in_remider),
    TASK_END_GET_REWARD(R.raw.task_end_get_reward),
    VOICE_BREAK_CHECK_IN_REMIDER(R.raw.voice_break_check_in_remider),
    VOICE_CLICK_HERE_TO_WITHDRAW(R.raw.voice_click_here_to_withdraw),
    VOICE_CONGRATULATION_REWARD_GET_FROM_WATCH_AD(R.raw.voice_congratulation_reward_get_from_watch_ad),
    VOICE_DRAMA_UNLOCK(R.raw.voice_drama_unlock),
    VOICE_DRAMA_UNLOCK_SUCCESS_01(R.raw.voice_drama_unlock_success_01),
    VOICE_DRAMA_UNLOCK_SUCCESS_02(R.raw.voice_drama_unlock_success_02),
    VOICE_DRAMA_UNLOCK_SUCCESS_03(R.raw.voice_drama_unlock_success_03),
    VOICE_EARN_FRAGMENT_ENTER_01(R.raw.voice_earn_fragment_enter_01),
    VOICE_EARN_FRAGMENT_ENTER_02(R.raw.voice_earn_fragment_enter_02),
    VOICE_EARN_FRAGMENT_ENTER_03(R.raw.voice_earn_fragment_enter_03),
    VOICE_EARN_FRAGMENT_ENTER_04(R.raw.voice_earn_fragment_enter_04),
    VOICE_EARN_WITHDRAW(R.raw.voice_earn_withdraw),
    VOICE_GUIDE_HINT(R.raw.voice_guide_hint),
    VOICE_LUCKY_REWARD_BIG_PRIZE(R.raw.voice_lucky_reward_big_prize),
    VOICE_LUCKY_REWARD_EXCLUSIVE_BENEFIT(R.raw.voice_lucky_reward_exclusive_benefit),
    VOICE_LUCKY_REWARD_HIGH_AMOUNT(R.raw.voice_lucky_reward_high_amount),
    VOICE_LUCKY_REWARD_OFFICIAL_REWARD(R.raw.voice_lucky_reward_official_reward),
    VOICE_LUCKY_REWARD_WATCH_BENEFIT(R.raw.voice_lucky_reward_watch_benefit),
    VOICE_NEW_USER_REDPACKET_RECEIVED(R.raw.voice_new_user_redpacket_received),
    VOICE_PIGGY_BANK_UNLOCK(R.raw.voice_piggy_bank_unlock),
    VOICE_RETAIN(R.raw.voice_retain),
    VOICE_REWARD_FAIL_TIP(R.raw.voice_reward_fail_tip),
    VOICE_SIGN(R.raw.voice_sign),
    VOICE_SIGN_REWARD_RECEIVED(R.raw.voice_sign_reward_received),
    VOICE_WITHDRAW_RETENTION(R.raw.voice_withdraw_retention),
    /**
     * The semicolon ends the entry list and is required because the companion object follows.
     */
    VOICE_WITHDRAW_SIGNED(R.raw.voice_withdraw_signed);

    /**
     * Changing the scene returned here changes the guide hand's sound or voice wherever these
     * functions are called.
     */
    companion object {
        /** Played as the guide hand appears over a dialog's main button. */
        fun guideHandScene() = SFX_GUIDE_HAND

        /** The voice line that goes with the guide hand. */
        fun guideVoice() = VOICE_GUIDE_HINT
    }
}
