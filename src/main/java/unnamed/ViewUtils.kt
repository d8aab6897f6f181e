package unnamed

import android.content.Context

object ViewUtils {

    /**
     * The saved reading position of a novel as (chapter index, page within that chapter), written by
     * the reader; (0, 0) when the novel was never opened.
     */
    fun readProgress(context: Context, novelId: String): Pair<Int, Int> {
        val prefs = context.getSharedPreferences("novel_reading_progress", Context.MODE_PRIVATE)
        return prefs.getInt("${novelId}_chapter", 0) to prefs.getInt("${novelId}_page", 0)
    }
}
