/*
 * Routes flow values to one of four handlers picked by kind. User info is saved to preferences and
 * to shared task, logging and analytics state. Task claim and exchange results are re-emitted on
 * TaskManager event flows. Task status lists are stored task by task. Each shared companion
 * instance casts values to its own type, so it must only collect flows of that type.
 */
package unnamed

import android.util.Log
import com.blankj.utilcode.util.Utils
import com.dradenor.base.utils.SpUtils
import com.dradenor.drama.bean.res.ExchangeCoinToCashBean
import com.dradenor.drama.bean.res.TaskClaimRes
import com.dradenor.drama.bean.res.TaskStatusItemBean
import com.dradenor.drama.bean.res.UserInfoBean
import com.dradenor.drama.task.TaskManager
import com.talratra.guang.adcore.core.YGSdk
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

class UserDataSyncCollector(
    private val kind: Int,
) : FlowCollector<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val userInfo = value as UserInfoBean
                SpUtils.putString("key_user_id", userInfo.userId.toString())
                SpUtils.putBoolean("key_teen_mode_enabled", userInfo.teenModeEnabled)
                SpUtils.putBoolean("video_feed_restricted_user", userInfo.isRestrictedUser)
                ApiEnvironment.contentType = userInfo.contentType
                SpUtils.putBoolean("key_is_luck_user", userInfo.isLuckUser)

                TaskManager.userAccountState.value = userInfo.userRewardAccount
                TaskManager.appConfig = userInfo.appConfig
                AlipayLogger.setUserInfo(
                    Utils.getApp(),
                    AnalyticsParams.fromUserInfo(userInfo, null)
                )
                // The super properties carry the user id and its last character, so id 12345 gives
                // the suffix '5'.
                YGSdk.registerSuperProperties(
                    JSONObject().apply {
                        val dradenorUserId = userInfo.userId.toString()
                        put("dradenor_user_id", dradenorUserId)
                        put("dradenor_user_id_suffix", dradenorUserId.last())
                    }
                )
            }

            1 -> {
                val result = value as TaskClaimRes
                Log.i("TaskManager", "getRewardFailTask success: $result")
                TaskManager.taskEvents.emit(result)
            }

            2 -> {
                val result = value as ExchangeCoinToCashBean
                // The account is set before the event is emitted, so a collector that handles the
                // event can read the updated account.
                TaskManager.userAccountState.value = result.userRewardAccount
                TaskManager.rewardEvents.emit(result)
            }

            else -> {
                (value as List<TaskStatusItemBean>).forEach { TaskManager.putTask(it.taskId, it) }
            }
        }
    }

    /**
     * Any kind other than 0, 1 and 2, not only 3, takes the task status branch.
     */
    companion object {
        val USER_INFO_HANDLER = UserDataSyncCollector(0)

        val TASK_CLAIM_HANDLER = UserDataSyncCollector(1)

        val EXCHANGE_HANDLER = UserDataSyncCollector(2)

        val TASK_STATUS_HANDLER = UserDataSyncCollector(3)
    }
}
