package unnamed

import android.widget.ImageView
import coil.load

/** Loads an image URL into this view. */
fun ImageView.loadImage(url: String) {
    load(url)
}
