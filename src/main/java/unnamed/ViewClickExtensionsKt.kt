package unnamed

import android.view.View
import kotlin.jvm.internal.Ref

fun View.setThrottledClickListener(listener: (view: View) -> Unit) {
    // One LongRef per call, shared by every click through this listener.
    val timer = Ref.LongRef()
    this.setOnClickListener(ThrottledClickListener(timer, listener, this))
    // Replaces any touch listener already set on the view.
    this.setOnTouchListener(TouchConsumer(0))
}
