package unnamed

import android.view.View
import android.widget.ImageView
import coil.load

/** Loads [url] into [imageView], showing [placeholderRes] while loading and when it fails. */
fun loadImage(url: String?, imageView: ImageView, placeholderRes: Int) {
    imageView.load(url) {
        placeholder(placeholderRes)
        error(placeholderRes)
    }
}

/** A click listener that drops clicks closer than 500 ms to the last one. */
fun View.clickWithThrottle(action: () -> Unit) = setThrottledClickListener { action() }
