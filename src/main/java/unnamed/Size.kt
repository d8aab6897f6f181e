/*
 * Holds a width and a height, and ZERO sets both to coil's Dimension.Undefined.
 */
package unnamed

import coil.size.Dimension as SizeDimension

data class Size(
    @JvmField val width: SizeDimension,
    @JvmField val height: SizeDimension
) {
    companion object {

        @JvmField
        val ZERO = Size(SizeDimension.Undefined, SizeDimension.Undefined)
    }
}
