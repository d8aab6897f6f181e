/*
 * Starts DramaPlayActivity for one drama, passing the drama id and view index as the DRAMA_ID and
 * VIEW_INDEX intent extras; launchFirstView fixes the index at 1.
 */
package unnamed

import android.content.Context
import android.content.Intent
import com.dradenor.drama.ui.play.DramaPlayActivity

/**
 * 剧集播放页入口。
 */
object DramaPlayLauncher {
    /** 以 viewIndex=1 进入播放页。 */
    fun launchFirstView(context: Context, dramaId: Long) {
        launchDramaPlay(context = context, dramaId = dramaId, viewIndex = 1)
    }

    /** 打开播放页，传入剧集 id 与 viewIndex。 */
    fun launchDramaPlay(context: Context, dramaId: Long, viewIndex: Int) {
        val intent = Intent(context, DramaPlayActivity::class.java)
        intent.putExtra("DRAMA_ID", dramaId)
        intent.putExtra("VIEW_INDEX", viewIndex)
        context.startActivity(intent)
    }
}
