package unnamed

import com.yangui.qiflfkklucky.R

object ViewClickUtils {

    /** Colour resource of a novel category id; ids not listed get the sci-fi colour. */
    fun categoryColor(categoryId: String): Int = when (categoryId) {
        "fantasy" -> R.color.novel_cover_fantasy
        "urban" -> R.color.novel_cover_urban
        "history" -> R.color.novel_cover_history
        "game" -> R.color.novel_cover_game
        "wuxia" -> R.color.novel_cover_wuxia
        "modern" -> R.color.novel_cover_modern
        "mystery" -> R.color.novel_cover_mystery
        "supernatural" -> R.color.novel_cover_supernatural
        "romance" -> R.color.novel_cover_romance
        else -> R.color.novel_cover_sci_fi
    }
}
