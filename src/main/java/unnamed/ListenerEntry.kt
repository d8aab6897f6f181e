package unnamed

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.lang.ref.WeakReference

/** One registered cache-state listener, with the owner whose end removes it. */
class ListenerEntry(val consumer: StateListener) {
    var ownerRef: WeakReference<LifecycleOwner>? = null
    var observer: LifecycleObserver? = null
    var disposed = false
}
