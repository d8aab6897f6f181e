package unnamed

import android.util.Log
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo
import com.bytedance.sdk.djx.model.DJXDramaUnlockMethod
import com.bytedance.sdk.djx.DJXRewardAdResult
import androidx.fragment.app.FragmentActivity

/**
 * The select player's episode unlock: the SDK's unlock flow is confirmed by ad at once, and the
 * custom ad grants the reward without showing anything.
 */
class DramaDetailCallback(private val activity: FragmentActivity) : IDJXDramaUnlockListener {
    override fun unlockFlowStart(
        drama: DJXDrama,
        callback: IDJXDramaUnlockListener.UnlockCallback,
        extraData: MutableMap<Any?, Any?>?
    ) {
        Log.d(TAG, "unlockFlowStart ${drama.id} in $activity")
        callback.onConfirm(DJXDramaUnlockInfo(drama.id, -1, DJXDramaUnlockMethod.METHOD_AD, false))
    }

    override fun showCustomAd(drama: DJXDrama?, callback: IDJXDramaUnlockListener.CustomAdCallback?) {
        callback?.onShow("")
        callback?.onRewardVerify(DJXRewardAdResult(true))
    }

    override fun unlockFlowEnd(
        drama: DJXDrama,
        errorCode: IDJXDramaUnlockListener.UnlockErrorStatus?,
        extraData: MutableMap<Any?, Any?>?
    ) {
        Log.d(TAG, "unlockFlowEnd ${drama.id} $errorCode")
    }

    companion object {
        private const val TAG = "DramaDetailCallback"
    }
}
