/*
 * Implements the drama unlock callbacks by confirming every unlock request at once with the ad
 * method, and only logging when the flow ends.
 */
package unnamed

import android.util.Log

import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo
import com.bytedance.sdk.djx.model.DJXDramaUnlockMethod

class DefaultDramaUnlockListener : IDJXDramaUnlockListener {
    override fun unlockFlowStart(
        drama: DJXDrama,
        callback: IDJXDramaUnlockListener.UnlockCallback,
        params: MutableMap<Any?, Any?>?
    ) {
        // 直接以广告方式确认解锁
        callback.onConfirm(
            DJXDramaUnlockInfo(
                drama.id,
                -1,
                DJXDramaUnlockMethod.METHOD_AD,
                false
            )
        )

        // The log runs after onConfirm returns, so it records the drama once the confirmation has
        // already been handed back.
        Log.d(TAG, "unlockFlowStart: $drama")
    }

    override fun unlockFlowEnd(
        drama: DJXDrama,
        errorCode: IDJXDramaUnlockListener.UnlockErrorStatus?,
        params: MutableMap<Any?, Any?>?
    ) {
        // errorCode and params are ignored, so the end of the flow is only logged.
        Log.d(TAG, "unlockFlowEnd: $drama")
    }

    override fun showCustomAd(
        drama: DJXDrama?,
        callback: IDJXDramaUnlockListener.CustomAdCallback?
    ) {
        super.showCustomAd(drama, callback)
    }

    companion object {
        private const val TAG = "DefaultDramaListener"
    }
}
