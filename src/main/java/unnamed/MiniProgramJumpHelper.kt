package unnamed

import android.app.Activity
import com.dradenor.drama.task.TaskManager
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/** Opens the WeChat mini program the app config names once a withdraw has gone through. */
object MiniProgramJumpHelper {

    /** Does nothing when the config names no mini program; [afterWithdraw] is logged only. */
    fun jumpAfterWithdrawIfNeeded(activity: Activity, afterWithdraw: Boolean) {
        val userName = TaskManager.appConfig?.withdrawMiniProgramId?.takeIf { it.isNotBlank() } ?: return
        TaskLogger.log("jumpAfterWithdraw afterWithdraw=$afterWithdraw miniProgram=$userName")
        val api = WXAPIFactory.createWXAPI(activity, ApiEnvironment.MM_APP_ID, false)
        api.sendReq(WXLaunchMiniProgram.Req().apply { this.userName = userName })
    }
}
