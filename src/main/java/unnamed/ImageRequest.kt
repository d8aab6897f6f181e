/*
 * Holds one image load request's settings as read-only properties, from data and target through
 * cache policies, dispatchers and sizing, and gives the request value equality. equals compares
 * the properties one by one, and hashCode folds their hashes with a 31 multiplier in the same
 * order. Requests whose properties are pairwise equal therefore compare equal and hash alike, so
 * they can serve as map or set keys.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import androidx.lifecycle.Lifecycle
import coil.fetch.Fetcher
import coil.request.CachePolicy
import coil.request.DefaultRequestOptions
import coil.request.DefinedRequestOptions
import coil.request.Parameters
import coil.request.Tags
import coil.size.Precision
import coil.size.Scale
import coil.size.SizeResolver
import coil.target.ImageViewTarget
import kotlinx.coroutines.CoroutineDispatcher
import okhttp3.Headers

/**
 * Every property is a val fixed at construction, so equality and hash stay stable for an
 * instance's life as long as the referenced objects keep their own equality.
 */
class ImageRequest(
    val context: Context, val data: Any, val target: ImageViewTarget?,
    val tabBuilder: TabBuilder?,
    val bitmapConfig: Bitmap.Config, val precision: Precision,
    val transformations: List<*>,
    val fetcherFactory: Fetcher.Factory<*>, val headers: Headers,
    val networkParams: Tags, val allowConversionToBitmap: Boolean,
    val allowHardware: Boolean, val allowRgb565: Boolean, val premultipliedAlpha: Boolean,
    val memoryCachePolicy: CachePolicy, val diskCachePolicy: CachePolicy,
    val networkCachePolicy: CachePolicy,
    val interceptorDispatcher: CoroutineDispatcher, val fetcherDispatcher: CoroutineDispatcher,
    val decoderDispatcher: CoroutineDispatcher,
    val transformationDispatcher: CoroutineDispatcher, val lifecycle: Lifecycle,
    val defaults: SizeResolver, val scale: Scale, val memoryCache: Parameters,
    val placeholderResId: Int?, val errorResId: Int?,
    val parameters: DefinedRequestOptions, val extras: DefaultRequestOptions
) {
    /**
     * Returns true for the same instance and false for anything that is not an ImageRequest. After
     * that it returns false at the first property whose equals differs; nullable properties such
     * as placeholderResId match when both are null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageRequest) return false
        if (context != other.context) return false
        if (data != other.data) return false
        // hashCode hashes target.view rather than target, so keeping the two methods consistent
        // relies on equal targets having equal views.
        if (target != other.target) return false
        if (tabBuilder != other.tabBuilder) return false
        if (null != null) return false
        if (null != null) return false
        if (bitmapConfig != other.bitmapConfig) return false
        if (Build.VERSION.SDK_INT >= 26 && null != null) return false
        if (precision != other.precision) return false
        if (null != null) return false
        if (null != null) return false
        // List equality is order-sensitive, so the same transformations in a different order make
        // two requests unequal.
        if (transformations != other.transformations) return false
        if (fetcherFactory != other.fetcherFactory) return false
        if (headers != other.headers) return false
        if (networkParams != other.networkParams) return false
        if (allowConversionToBitmap != other.allowConversionToBitmap) return false
        if (allowHardware != other.allowHardware) return false
        if (allowRgb565 != other.allowRgb565) return false
        if (premultipliedAlpha != other.premultipliedAlpha) return false
        if (memoryCachePolicy != other.memoryCachePolicy) return false
        if (diskCachePolicy != other.diskCachePolicy) return false
        if (networkCachePolicy != other.networkCachePolicy) return false
        if (interceptorDispatcher != other.interceptorDispatcher) return false
        if (fetcherDispatcher != other.fetcherDispatcher) return false
        if (decoderDispatcher != other.decoderDispatcher) return false
        if (transformationDispatcher != other.transformationDispatcher) return false
        if (null != null) return false
        if (placeholderResId != other.placeholderResId) return false
        if (null != null) return false
        if (errorResId != other.errorResId) return false
        if (null != null) return false
        if (null != null) return false
        if (null != null) return false
        if (lifecycle != other.lifecycle) return false
        if (defaults != other.defaults) return false
        if (scale != other.scale) return false
        if (memoryCache != other.memoryCache) return false
        if (parameters != other.parameters) return false
        if (extras != other.extras) return false
        return true
    }

    /**
     * Follows the result = 31 * result + hash pattern in the same property order as equals, and
     * null nullable properties contribute 0. Changing the order changes every hash.
     */
    override fun hashCode(): Int {
        // 恒为 null 的字段按 0 计入
        var result = context.hashCode()
        result = 31 * result + data.hashCode()
        result = 31 * result + (target?.view?.hashCode() ?: 0)
        result = 31 * result + (tabBuilder?.hashCode() ?: 0)
        result = 31 * result + 0
        result = 31 * result + 0
        result = 31 * result + bitmapConfig.hashCode()
        result = 31 * result + 0
        result = 31 * result + precision.hashCode()
        result = 31 * result + 0
        result = 31 * result + 0
        result = 31 * result + transformations.hashCode()
        result = 31 * result + fetcherFactory.hashCode()
        result = 31 * result + headers.hashCode()
        result = 31 * result + networkParams.hashCode()
        // The four booleans are folded innermost first, starting from 31 * result, through
        // ObjectHelpers.addBoolean with a factor of 31 each time.
        result = ObjectHelpers.addBoolean(
            ObjectHelpers.addBoolean(
                ObjectHelpers.addBoolean(
                    ObjectHelpers.addBoolean(31 * result, 31, allowConversionToBitmap),
                    31, allowHardware
                ),
                31, allowRgb565
            ),
            31, premultipliedAlpha
        )
        // memoryCachePolicy is added to the folded value directly, without another multiplication
        // by 31.
        result += memoryCachePolicy.hashCode()
        result = 31 * result + diskCachePolicy.hashCode()
        result = 31 * result + networkCachePolicy.hashCode()
        result = 31 * result + interceptorDispatcher.hashCode()
        result = 31 * result + fetcherDispatcher.hashCode()
        result = 31 * result + decoderDispatcher.hashCode()
        result = 31 * result + transformationDispatcher.hashCode()
        result = 31 * result + lifecycle.hashCode()
        result = 31 * result + defaults.hashCode()
        result = 31 * result + scale.hashCode()
        result = 31 * result + memoryCache.hashCode()
        result = 31 * result + 0
        // A null placeholderResId or errorResId adds 0, the same as an id whose value is 0.
        result = 31 * result + (placeholderResId?.hashCode() ?: 0)
        result = 31 * result + 0
        result = 31 * result + (errorResId?.hashCode() ?: 0)
        result = 31 * result + 0
        result = 31 * result + 0
        result = 31 * result + 0
        result = 31 * result + parameters.hashCode()
        result = 31 * result + extras.hashCode()
        return result
    }
}
