/*
 * Callback for an episode status query. On success it writes the number of statuses whose isLocked
 * is false into the activity's freeCount and logs it at error level. Failures are ignored.
 */
package unnamed

import android.util.Log
import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.model.DJXEpisodeStatus
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.model.DJXOthers
import com.dradenor.drama.ui.play.DramaPlayActivity

// 统计 status 列表中未锁（isLocked=false）的数量
class FreeEpisodeCountCallback(
    val activity: DramaPlayActivity
) : IDJXService.IDJXCallback<List<DJXEpisodeStatus>> {

    override fun onSuccess(data: List<DJXEpisodeStatus>?, others: DJXOthers?) {
        // A null list leaves the previous free count unchanged.
        val list = data ?: return
        // For statuses [locked, free, free], this stores 2.
        activity.freeCount = list.count { !it.isLocked }
        Log.e("DramaPlayActivity", "freeCount  ${activity.freeCount}")
    }

    override fun onError(error: DJXError) {}
}
