package unnamed

import java.security.MessageDigest
import java.util.Locale

/** Display names of pages and sub-pages in page reports; a name not listed is reported as it is. */
object PageNameMap {
    @JvmField
    val pages: Map<String, String> = emptyMap()

    @JvmField
    val subPages: Map<String, String> = emptyMap()
}

object FormatUtil {
    /** String.format(locale, format, the first count args); checkMessage names the call. */
    @JvmStatic
    fun format(args: Array<Any?>, count: Int, locale: Locale, format: String, checkMessage: String): String =
        String.format(locale, format, *args.copyOf(count))
}

object CacheKeyUtil {
    /** The MD5 of the text, in lower-case hex. */
    @JvmStatic
    fun digest(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}

object TextUtil {
    @JvmStatic
    fun hasText(text: String?): Boolean = !text.isNullOrEmpty()
}
