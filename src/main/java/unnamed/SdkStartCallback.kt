package unnamed

import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.model.DJXError

/** Hands the drama SDK's start result (success, message) on to onStarted. */
class SdkStartCallback(private val onStarted: (Boolean, String?) -> Unit) : DJXSdk.StartListener {
    override fun onStartComplete(success: Boolean, message: String?, error: DJXError?) {
        onStarted(success, message)
    }
}
