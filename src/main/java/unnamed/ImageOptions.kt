/*
 * Immutable settings for a single image request, covering bitmap format, target size, scaling,
 * headers, transformations, listener and the three cache policies. copyWithConfig derives a
 * variant that differs only in config. equals and hashCode are written by hand.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ColorSpace
import android.os.Build

import coil.request.CachePolicy
import coil.request.Parameters as ImageEventListener
import coil.request.Tags as ImageTransformations
import coil.size.Scale

import okhttp3.Headers

/**
 * A set of configuration options for an image request.
 */
class ImageOptions(
        @JvmField val context: Context,

        @JvmField val config: Bitmap.Config,

        /**
         * Only compared in [equals] on API 26 or newer.
         */
        @JvmField val colorSpace: ColorSpace?,

        @JvmField val size: Size,

        @JvmField val scale: Scale,

        @JvmField val allowRgb565: Boolean,

        @JvmField val premultipliedAlpha: Boolean,

        @JvmField val allowHardware: Boolean,

        @JvmField val diskCacheKey: String?,

        @JvmField val headers: Headers,

        @JvmField val transformations: ImageTransformations,

        @JvmField val eventListener: ImageEventListener,

        @JvmField val memoryCachePolicy: CachePolicy,

        @JvmField val diskCachePolicy: CachePolicy,

        @JvmField val networkCachePolicy: CachePolicy,
) {
    companion object {
        @JvmStatic
        fun copyWithConfig(options: ImageOptions, config: Bitmap.Config): ImageOptions {
            return ImageOptions(
                options.context,
                config,
                options.colorSpace,
                options.size,
                options.scale,
                options.allowRgb565,
                options.premultipliedAlpha,
                options.allowHardware,
                options.diskCacheKey,
                options.headers,
                options.transformations,
                options.eventListener,
                options.memoryCachePolicy,
                options.diskCachePolicy,
                options.networkCachePolicy
            )
        }
    }

    fun getContext(): Context = context

    /**
     * Checks identity first, then each field. colorSpace is compared only on API 26 or newer,
     * where ColorSpace exists.
     */
    override fun equals(other: Any?): Boolean = this === other || (
            other is ImageOptions && context == other.context && config == other.config &&
                    (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || colorSpace == other.colorSpace) &&
                    size == other.size &&
                    scale == other.scale &&
                    allowRgb565 == other.allowRgb565 && premultipliedAlpha == other.premultipliedAlpha &&
                    allowHardware == other.allowHardware && diskCacheKey == other.diskCacheKey &&
                    headers == other.headers &&
                    transformations == other.transformations &&
                    eventListener == other.eventListener &&
                    memoryCachePolicy == other.memoryCachePolicy &&
                    diskCachePolicy == other.diskCachePolicy &&
                    networkCachePolicy == other.networkCachePolicy)

    override fun hashCode(): Int {
        // Fields are folded in declaration order with multiplier 31, and a null colorSpace or
        // diskCacheKey contributes 0.
        var result = context.hashCode()
        result = 31 * result + config.hashCode()
        result = 31 * result + (colorSpace?.hashCode() ?: 0)
        result = 31 * result + size.hashCode()
        result = 31 * result + scale.hashCode()
        result = 31 * result + allowRgb565.hashCode()
        result = 31 * result + premultipliedAlpha.hashCode()
        result = 31 * result + allowHardware.hashCode()
        result = 31 * result + (diskCacheKey?.hashCode() ?: 0)
        result = 31 * result + headers.hashCode()
        // transformations (the request's tags) and eventListener (its parameters) hash their entries.
        result = 31 * result + transformations.hashCode()
        result = 31 * result + eventListener.hashCode()
        result = 31 * result + memoryCachePolicy.hashCode()
        result = 31 * result + diskCachePolicy.hashCode()
        result = 31 * result + networkCachePolicy.hashCode()
        return result
    }
}
