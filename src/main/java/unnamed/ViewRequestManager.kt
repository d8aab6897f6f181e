/*
 * Keeps one request object per view and reuses it only on the main thread right after a reattach.
 * Attaching restarts work through the stored delegate, while detaching cancels the delegate's job
 * and unregisters its lifecycle observers.
 */
package unnamed

import android.os.Looper
import android.view.View
import coil.request.ViewTargetRequestDelegate
import kotlinx.coroutines.Job

class ViewRequestManager(val view: View) : View.OnAttachStateChangeListener {
    var request: NetworkListener? = null
    var job: Job? = null
    var delegate: ViewTargetRequestDelegate?= null
    var attached: Boolean = false

    /**
     * Return a [NetworkListener] for the current view.
     */
    @Synchronized
    fun getOrCreateRequest(): NetworkListener {
        val defined = request
        // Reuse needs an existing request, the main looper and the attached flag. Clearing the
        // flag means only the first call after an attach reuses the request.
        if (defined != null && Looper.myLooper() == Looper.getMainLooper() && attached) {
            // Reuse the current request.
            attached = false
            return defined
        }

        // Any pending job is cancelled before a new listener is built for this view and stored.
        job?.cancel()
        job = null

        // Create a new request.
        return NetworkListener(view, 15).also { request = it }
    }

    override fun onViewAttachedToWindow(v: View) {
        // Without a delegate, attaching neither sets the flag nor restarts anything.
        val localDelegate = delegate ?: return
        attached = true
        localDelegate.a.b(localDelegate.b)
    }

    override fun onViewDetachedFromWindow(v: View) {
        val delegate = delegate
        if (delegate != null) {
            delegate.job.cancel(null)
            val target = delegate.target
            val lifecycle = delegate.lifecycle
            // The target is unregistered only when present; the delegate itself is always removed.
            if (target != null) {
                lifecycle.removeObserver(target)
            }
            lifecycle.removeObserver(delegate)
        }
    }
}
