/*
 * Defines five lucky-reward title styles. Each pairs display text with Lottie asset paths for the
 * centre title and the header decoration, a drawable and a voice scene. getRandom() shuffles all
 * values once into shuffledBag on first use and then cycles through that fixed order with
 * nextIndex. Every type therefore appears once in each run of five calls before any repeats. The
 * bag and the index live in the companion object, so all callers share them.
 */
package com.dradenor.drama.dialog.incentive

import androidx.annotation.DrawableRes

import com.dradenor.drama.audio.AudioScene
import com.yangui.qiflfkklucky.R

import kotlin.random.Random

/**
 * 幸运奖励弹窗的 Lottie 标题类型。每个类型绑定：
 * - [lottieTitlePath] / [lottieTitleImageFolder]：中央主标题 Lottie
 * - [lottieHeaderDecorPath] / [lottieHeaderDecorImageFolder]：顶部装饰 Lottie
 * - [headerDecorResId]：头部装饰图片资源
 * - [audioScene]：对应的语音场景
 */
enum class LuckyRewardTitleType(
    val titleText: String,
    val lottieTitlePath: String,
    val lottieTitleImageFolder: String,
    val lottieHeaderDecorPath: String,
    val lottieHeaderDecorImageFolder: String,
    @field:DrawableRes val headerDecorResId: Int,
    val audioScene: AudioScene,
) {
    /**
     * WATCH_BENEFIT, HIGH_AMOUNT and EXCLUSIVE_BENEFIT share the confetti header decoration, while
     * BIG_PRIZE and OFFICIAL_REWARD point to their own folders.
     */
    WATCH_BENEFIT(
        titleText = "看剧福利",
        lottieTitlePath = "lottie/lucky_reward_title_watch_benefit/data.json",
        lottieTitleImageFolder = "lottie/lucky_reward_title_watch_benefit/images",
        lottieHeaderDecorPath = "lottie/confetti/data.json",
        lottieHeaderDecorImageFolder = "lottie/confetti/images",
        headerDecorResId = R.mipmap.icon_lucky_reward_watch_benefit,
        audioScene = AudioScene.VOICE_LUCKY_REWARD_WATCH_BENEFIT,
    ),
    BIG_PRIZE(
        titleText = "大奖奖励",
        lottieTitlePath = "lottie/lucky_reward_title_big_prize/data.json",
        lottieTitleImageFolder = "lottie/lucky_reward_title_big_prize/images",
        lottieHeaderDecorPath = "lottie/big_prize/data.json",
        lottieHeaderDecorImageFolder = "lottie/big_prize/images",
        headerDecorResId = R.mipmap.icon_lucky_reward_big_prize,
        audioScene = AudioScene.VOICE_LUCKY_REWARD_BIG_PRIZE,
    ),
    OFFICIAL_REWARD(
        titleText = "官方奖励",
        lottieTitlePath = "lottie/lucky_reward_title_official_reward/data.json",
        lottieTitleImageFolder = "lottie/lucky_reward_title_official_reward/images",
        lottieHeaderDecorPath = "lottie/official_reward/data.json",
        lottieHeaderDecorImageFolder = "lottie/official_reward/images",
        headerDecorResId = R.mipmap.icon_lucky_reward_officonial_reward,
        audioScene = AudioScene.VOICE_LUCKY_REWARD_OFFICIAL_REWARD,
    ),
    HIGH_AMOUNT(
        titleText = "高额奖励",
        lottieTitlePath = "lottie/lucky_reward_title_high_amount/data.json",
        lottieTitleImageFolder = "lottie/lucky_reward_title_high_amount/images",
        lottieHeaderDecorPath = "lottie/confetti/data.json",
        lottieHeaderDecorImageFolder = "lottie/confetti/images",
        headerDecorResId = R.mipmap.icon_lucky_reward_high_amount,
        audioScene = AudioScene.VOICE_LUCKY_REWARD_HIGH_AMOUNT,
    ),
    /**
     * EXCLUSIVE_BENEFIT uses the app logo drawable as its header image rather than a
     * reward-specific icon.
     */
    EXCLUSIVE_BENEFIT(
        titleText = "专属福利",
        lottieTitlePath = "lottie/lucky_reward_title_exclusive_benefit/data.json",
        lottieTitleImageFolder = "lottie/lucky_reward_title_exclusive_benefit/images",
        lottieHeaderDecorPath = "lottie/confetti/data.json",
        lottieHeaderDecorImageFolder = "lottie/confetti/images",
        headerDecorResId = R.mipmap.icon_app_logo,
        audioScene = AudioScene.VOICE_LUCKY_REWARD_EXCLUSIVE_BENEFIT,
    );

    companion object {
        /**
         * 按首次洗牌得到的顺序循环取奖励类型。
         */
        fun getRandom(): LuckyRewardTitleType {
            // On the first call the bag is null, so all five values are copied into a new list,
            // shuffled, stored and used. Because of takeIf, an empty stored list would also be
            // rebuilt.
            val pool = (shuffledBag?.takeIf { it.isNotEmpty() } ?: mutableListOf<LuckyRewardTitleType>().apply {
                addAll(values())
                shuffle(Random.Default)
                shuffledBag = this
            })
            val idx = nextIndex
            // With five types, nextIndex runs 0, 1, 2, 3, 4 and then wraps to 0. The bag is never
            // shuffled again, so the second cycle repeats the first order exactly.
            nextIndex = (nextIndex + 1) % pool.size
            return pool[idx]
        }

        /**
         * Stays null until the first getRandom() call and is never replaced after that.
         */
        private var shuffledBag: MutableList<LuckyRewardTitleType>? = null
        /**
         * Index of the entry that the next call returns, always kept within 0 until the pool size
         * by the modulo.
         */
        private var nextIndex: Int = 0
    }
}
