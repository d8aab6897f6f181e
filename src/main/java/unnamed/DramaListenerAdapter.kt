package unnamed

import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener

/** Passes the drama SDK's play events on to delegate, when there is one. */
class DramaListenerAdapter(private val delegate: IDJXDramaListener?) : IDJXDramaListener() {
    override fun onDJXPageChange(position: Int, map: Map<String, Any>?) {
        delegate?.onDJXPageChange(position, map)
    }

    override fun onDJXVideoPlay(map: Map<String, Any>?) {
        delegate?.onDJXVideoPlay(map)
    }

    override fun onDJXVideoPause(map: Map<String, Any>?) {
        delegate?.onDJXVideoPause(map)
    }
}
