package unnamed

/** Where the BDUSS account cookie is read from: the Baidu domain, with the given path. */
object AvatarColors {
    @JvmStatic
    fun resolveCookieUrl(path: String): String = "https://baidu.com/$path"
}
