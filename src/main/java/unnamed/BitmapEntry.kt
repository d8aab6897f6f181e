package unnamed

import android.graphics.Bitmap
import java.lang.ref.WeakReference

/** One weakly held bitmap of TextBufferCache's bitmap kind, with its identity hash and byte size. */
class BitmapEntry(
    @JvmField val identityHashCode: Int,
    @JvmField val bitmap: WeakReference<Bitmap>,
    @JvmField val extras: Map<String, Any>,
    @JvmField val size: Int
)
