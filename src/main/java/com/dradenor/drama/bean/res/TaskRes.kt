/*
 * Holds a serializable reward result: amounts, durations, optional nested task and account
 * objects, and break-signin figures. Every field has a default, so kotlinx.serialization can
 * decode input that omits any key.
 */
package com.dradenor.drama.bean.res

import kotlinx.serialization.Serializable

@Serializable
data class TaskRes(
    var redpacket: Double = 0.0,
    var cash: Double = 0.0,
    var coin: Int = 0,
    var freeDuration: Int = 0,
    var realFreeDuration: Int = 0,
    var seriesUnlockDoubleInfo: SeriesUnlockDoubleInfo? = null,
    var coinTask: CoinTASK? = null,
    var exchangeRedpacket: Double = 0.0,//转红包金额
    var exchangeFreeDuration: Int = 0,//转时长时间
    var userRewardAccount: UserAccountBean? = null,
    var needAutoExchangeCoin: Boolean = false, // 是否需要自动兑换金币
    var newTask: NewCoinTask? = null,
    var sourceTaskId: Long? = null,

    var breakSignin: Boolean = false,
    var breakSigninRedpacketAmount: Double = 0.0,
    var breakSigninCoinAmount: Double = 0.0,
    var breakSigninRedpacketEnough: Boolean = false, // 红包是否足够
    var breakSigninCoinEnough: Boolean = false, // 金币是否足够
) {

    companion object {
        /**
         * Builds a fixed sample that sets only five fields, such as coin 20000 and freeDuration 5.
         * The nullable objects stay null and the break-signin flags stay false.
         */
        fun mockInstance(): TaskRes {
            return TaskRes(
                redpacket = 8.8,
                cash = 6.0,
                coin = 20000,
                freeDuration = 5,
                realFreeDuration = 5,
            )
        }
    }
}
