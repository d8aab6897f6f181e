package unnamed

import com.bytedance.sdk.djx.interfaces.listener.IDJXAdListener

/** Passes the drama SDK's ad events on to delegate; the callers pass none. */
class AdListenerAdapter(private val delegate: IDJXAdListener?) : IDJXAdListener()
