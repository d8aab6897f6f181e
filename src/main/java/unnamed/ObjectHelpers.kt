package unnamed

/** The steps generated equals/hashCode/toString code shares. */
object ObjectHelpers {
    /** Adds one field's hash to the running result, then multiplies by [factor]. */
    @JvmStatic
    fun combineHash(value: Int, result: Int, factor: Int): Int = (result + value.hashCode()) * factor

    /** Appends the last field and the closing character. */
    @JvmStatic
    fun closeString(builder: StringBuilder, value: Int, close: Char): String =
        builder.append(value).append(close).toString()

    /** Adds a boolean field's hash to the running result, then multiplies by [factor]. */
    @JvmStatic
    fun addBoolean(result: Int, factor: Int, value: Boolean): Int = (result + value.hashCode()) * factor
}
