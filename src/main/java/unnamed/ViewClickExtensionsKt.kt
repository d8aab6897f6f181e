package unnamed

import android.view.View

fun View.setThrottledClickListener(listener: (view: View) -> Unit) {
    // Clicks closer than 500 ms to the last one that went through are dropped.
    this.setOnClickListener(ThrottledClickListener2(500L, listener))
    // Replaces any touch listener already set on the view.
    this.setOnTouchListener(TouchConsumer(0))
}
