/*
 * Starts the novel reader activity from the given context and passes the novel id and chapter
 * index as intent extras.
 */
package unnamed

import android.content.Context
import android.content.Intent
import com.dradenor.novel.NovelReaderActivity

object NovelNavigator {

    fun openNovelReader(context: Context, chapterIndex: Int, novelId: String) {
        val intent = Intent(context, NovelReaderActivity::class.java)
            .putExtra("extra_novel_id", novelId)
            .putExtra("extra_chapter_index", chapterIndex)
        context.startActivity(intent)
    }

}
