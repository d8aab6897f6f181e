/*
 * Fakes a tap at the centre of a drama widget's fragment view and searches view trees for the
 * player and pager views by class name. The widget is read through widgetProvider on every call,
 * so a replaced widget is picked up.
 */
package unnamed

import android.os.SystemClock
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.djx.IDJXWidget

class DramaPlayHelper(val widgetProvider: () -> IDJXWidget?) {

    fun handleVisibility(visible: Boolean) {
        if (visible) {
            // If the widget, fragment or view is null, nothing is posted; otherwise the tap runs
            // 300 ms later on the view's queue.
            widgetProvider()?.fragment?.view?.postDelayed({
                mockClickScreen()
            }, 300)
        } else {
            mockClickScreen()
        }
    }

    fun mockClickScreen() {
        val fragmentView = widgetProvider()?.fragment?.view
        if (fragmentView == null) {
            Log.w("DramaPlayHelper", "mockClickScreen: fragment view is null")
            return
        }
        // An unmeasured view reports zero size, which would put the tap at (0, 0), so the tap is
        // skipped.
        if (fragmentView.width == 0 || fragmentView.height == 0) {
            Log.w(
                "DramaPlayHelper",
                "mockClickScreen: view not ready (${fragmentView.width}x${fragmentView.height})"
            )
            return
        }
        // A 1080x1920 view gives the centre (540.0, 960.0).
        val x = fragmentView.width / 2f
        var y = fragmentView.height / 2f
        Log.d("DramaPlayHelper", "mockClickScreen: size=${fragmentView.width}x${fragmentView.height}, coord=(${x},${y})")

        val uptime = SystemClock.uptimeMillis()
        val eventDown = MotionEvent.obtain(uptime, uptime, MotionEvent.ACTION_DOWN, x, y, 0)
        fragmentView.dispatchTouchEvent(eventDown)

        // ACTION_UP follows 100 ms later with the same down time, so both events form one gesture;
        // eventDown is recycled only here, once the closure is done with it.
        fragmentView.postDelayed({
            val eventUp = MotionEvent.obtain(uptime, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0)
            fragmentView.dispatchTouchEvent(eventUp)
            eventUp.recycle()
            eventDown.recycle()
        }, 100)
    }

    companion object {
        /**
         * Depth-first search that returns the first view, root included, whose simple class name
         * is exactly DJXPlayerView; findPagerView does the same for VerticalViewPager.
         */
        @JvmStatic
        fun findPlayerView(root: View): View? {
            if (root.javaClass.simpleName == "DJXPlayerView") return root
            if (root is ViewGroup) {
                for (i in 0 until root.childCount) {
                    val child = root.getChildAt(i)
                    val found = findPlayerView(child)
                    if (found != null) return found
                }
            }
            return null
        }

        @JvmStatic
        fun findPagerView(root: View): View? {
            if (root.javaClass.simpleName == "VerticalViewPager") return root
            if (root is ViewGroup) {
                for (i in 0 until root.childCount) {
                    val child = root.getChildAt(i)
                    val found = findPagerView(child)
                    if (found != null) return found
                }
            }
            return null
        }

    }

}
