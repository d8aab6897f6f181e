package com.dradenor.drama.bean.res

import kotlinx.serialization.Serializable

/**
 * freeDuration alone has no default, so every construction must pass it, even as null.
 */
@Serializable
data class TaskClaimRes(
    var redpacket: Double = 0.0,
    var coin: Int = 0,
    var buttonText: String = "",
    var buttonTips: String = "",
    var taskId: Long = 0,
    var userTaskId: Long = 0,
    var redpacketTag : Int = 0,
    var extraRate : Double? = null,
    var cash : Double? = null,
    var freeDuration: Int?,
    /** Set when this claim finishes the lucky reward task (LuckyRewardEmitter reads it once the dialog goes). */
    var luckyRewardFlag: Boolean? = null
) {
    companion object {
        /**
         * Fixed sample data; only redpacketTag varies, defaulting to 1.
         */
        fun mockInstance(redpacketTag: Int = 1): TaskClaimRes {
            return TaskClaimRes(8.8, 10, "测试奖励", "", 0, 0, redpacketTag, 0.5, 18.8, 5)
        }
    }
}
