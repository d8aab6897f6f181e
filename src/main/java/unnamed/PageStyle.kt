package unnamed

/**
 * Colours (ARGB) and pixel sizes of one reader theme: the page, its text, the footer info line and the
 * bands kept free above and below the text.
 */
class PageStyle(
    val backgroundColor: Int,
    val textColor: Int,
    val normalColor: Int,
    val infoTextColor: Int,
    val infoTextSize: Int,
    val horizontalPadding: Int,
    val topInset: Int,
    val headerHeight: Int,
    val bottomInset: Int,
    val footerHeight: Int,
)
