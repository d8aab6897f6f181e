package unnamed

import android.view.MotionEvent
import android.view.View

/** A touch listener that lets every touch through to the click handling (kind 0 is the only kind used). */
class TouchConsumer(private val kind: Int) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean = false
}
