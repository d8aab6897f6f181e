package unnamed

import com.yangui.qiflfkklucky.R

/** Where the BDUSS account cookie is read from: the Baidu domain, with the given path. */
object AvatarColors {
    @JvmStatic
    fun resolveCookieUrl(path: String): String = "https://baidu.com/$path"

    /** The earn page's ticker avatars without a picture show these tints, by position. */
    val colors: List<Int> = listOf(R.drawable.earn_avatar_tint_1, R.drawable.earn_avatar_tint_2, R.drawable.earn_avatar_tint_3)
}
