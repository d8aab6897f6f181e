/*
 * Maps popup and task type keys to display labels and decides, per popup key, whether a category
 * label and ad text appear. The keys are grouped into sets (redpack, coin, no-ad and excluded),
 * and resolveCategoryLabel and resolveAdText test membership in those sets. Ad text is taken from
 * FailAdManager when any redpack is present and from AdManager otherwise.
 */
package unnamed

import com.dradenor.drama.ad.AdManager

object PopupTypeConfig {
    // popupTypeKey -> 展示名称
    @JvmField
    val taskLabels = mapOf(
        "hourly_redpack"        to "定时任务",
        "watch_redpack"         to "观看任务",
        "lucky_reward"          to "幸运奖励",
        "episode_end_unlock"    to "集末解锁",
        "newcomer_reward_done"  to "新人奖励",
        "reward_fail"           to "完成失败"
    )
    @JvmField
    val popupLabels = mapOf(
        "coin_claim"         to "领取悬浮金币",
        "sign_in"            to "签到",
        "retain"             to "挽留弹窗",
        "withdraw_ratio_up"  to "提现比例上升",
        "claim_success"      to "成功领奖",
        "today_play"         to "今日看剧",
        "today_task"         to "今日任务"
    )

    @JvmStatic
    fun getPopupLabel(popupTypeKey: String): String {
        // taskLabels is consulted before popupLabels. An unknown key falls through unchanged, so
        // "foo" gives "foo".
        return taskLabels[popupTypeKey] ?: popupLabels[popupTypeKey] ?: popupTypeKey
    }

    @JvmField
    val redpackTypes = setOf(
        "hourly_redpack",
        "watch_redpack",
        "lucky_reward",
        "episode_end_unlock",
        "newcomer_reward_done",
        "reward_fail"
    )

    @JvmField
    val noAdKeys = setOf(
        "sign_in",
        "retain"
    )

    @JvmField
    val coinTypes = setOf(
        "coin_claim",
        "claim_success"
    )

    @JvmField
    val excludedKeys = setOf(
        "sign_in",
        "retain",
        "today_task",
        "today_play",
        "withdraw_ratio_up"
    )

    @JvmField
    val categoryLabels = mapOf(
        "unlock_redpack" to "解锁+红包",
        "coin_redpack" to "金币+红包",
        "redpack_only" to "纯红包",
        "coin_only" to "纯金币"
    )

    @JvmStatic
    fun resolveRedpackType(rawAmount: String?, amount: Int?): String? {
        // The amount text is trimmed and a trailing 元 is removed. For example, (" 5元", 0) gives
        // redpack_only, (null, 3) gives unlock_redpack, and (null, null) gives an empty string
        // rather than null.
        val amountText = rawAmount?.trim()?.removeSuffix("元").orEmpty()
        val value = amount ?: 0
        return when {
            value > 0 && amountText.isNotBlank() -> "unlock_redpack"
            amountText.isNotBlank() -> "redpack_only"
            value > 0 -> "unlock_redpack"
            else -> ""
        }
    }

    @JvmStatic
    fun resolveCategoryLabel(popupTypeKey: String, categoryKey: String?): String? {
        // Excluded keys never get a category label, even when categoryKey is valid. An unknown
        // category key also yields null.
        if (popupTypeKey in excludedKeys) return null
        val key = categoryKey?.trim().orEmpty()
        if (key.isBlank()) return null
        val label = categoryLabels[key].orEmpty()
        return label.ifBlank { null }
    }

    @JvmStatic
    fun resolveAdText(popupTypeKey: String, hasCoin: Boolean, hasAnyRedpack: Boolean): String? {
        // Membership in noAdKeys overrides everything else. Every redpack type allows ads whatever
        // hasCoin is, while coin_claim allows them only when hasCoin is true.
        val allowAd = popupTypeKey !in noAdKeys &&
            (popupTypeKey in redpackTypes || (hasCoin && popupTypeKey in coinTypes))
        if (!allowAd) return null
        return if (hasAnyRedpack) {
            // The pending ad is preferred over the loaded one. If both are null, null is passed on
            // to toText.
            val ad = FailAdManager.pendingAd ?: FailAdManager.loadedAd
            AdInfoUtils.toText(ad)
        } else {
            val ad = AdManager.lastShownAd ?: AdManager.loadedAd
            AdInfoUtils.toText(ad)
        }
    }
}
