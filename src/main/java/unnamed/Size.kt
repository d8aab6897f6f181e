/*
 * Holds a width and a height, and ZERO sets both to DefaultDimension.INSTANCE.
 */
package unnamed

data class Size(
    @JvmField val width: SizeDimension,
    @JvmField val height: SizeDimension
) {
    companion object {

        @JvmField
        val ZERO = Size(DefaultDimension.INSTANCE, DefaultDimension.INSTANCE)
    }
}
