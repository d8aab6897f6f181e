/*
 * Handles the unlock callbacks from DJXSdk for one DramaPlayActivity. Each flow start confirms an
 * ad-method unlock of the activity's current episode. Each custom-ad request is answered at once
 * with a show and a verified reward. Each flow end asks the SDK for episode status, so that
 * FreeEpisodeCountCallback can act on the activity.
 */
package unnamed

import android.util.Log
import com.bytedance.sdk.djx.DJXRewardAdResult
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo
import com.bytedance.sdk.djx.model.DJXDramaUnlockMethod
import com.bytedance.sdk.djx.model.DJXUnlockModeType
import com.dradenor.drama.ui.play.DramaPlayActivity

/**
 * 剧集解锁监听
 */
class DramaUnlockListener (val activity: DramaPlayActivity) : IDJXDramaUnlockListener {

    override fun showCustomAd(drama: DJXDrama, callback: IDJXDramaUnlockListener.CustomAdCallback) {

        Log.e("DramaPlayActivity", "showCustomAd")

        // 广告展示
        callback.onShow("")

        // 发放奖励
        callback.onRewardVerify(DJXRewardAdResult(true))
    }

    override fun unlockFlowEnd(
        drama: DJXDrama,
        status: IDJXDramaUnlockListener.UnlockErrorStatus?,
        extraData: Map<*, *>?
    ) {
        Log.e("DramaPlayActivity", "unlockFlowEnd")
        // status and extraData are ignored, so episode status is requested after failed unlocks as
        // well.
        DJXSdk.service().getEpisodesStatus(activity.dramaId, activity.freeEpisodeCount, FreeEpisodeCountCallback(activity))
    }

    override fun unlockFlowStart(
        drama: DJXDrama,
        callback: IDJXDramaUnlockListener.UnlockCallback,
        extraData: Map<*, *>?
    ) {
        Log.e("DramaPlayActivity", "unlockFlowStart")
        // 继续解锁
        callback.onConfirm(
            DJXDramaUnlockInfo(
                activity.dramaId,
                activity.currentEpisode,
                DJXDramaUnlockMethod.METHOD_AD,
                false,
                null,
                false,
                DJXUnlockModeType.UNLOCKTYPE_DEFAULT
            )
        )
    }
}
