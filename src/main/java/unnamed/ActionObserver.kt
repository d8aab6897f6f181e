/*
 * Dispatches each observed value to one of three actions chosen by the constructor's type. Type 0
 * hands the value, cast to a list, to AdAbnormalChecker.b. Type 1 posts a history DramaActionEvent
 * for the current drama on the application-scoped event bus. Any other type turns teen mode off
 * and restarts MainActivity in a fresh task. For types other than 0, the context must be the
 * matching activity, since it is cast.
 */
package unnamed

import android.content.Context
import android.content.Intent

import androidx.lifecycle.Observer

import com.dradenor.base.bus.core.EventBusCore
import com.dradenor.base.bus.store.ApplicationScopeViewModelProvider
import com.dradenor.base.utils.SpUtils
import com.dradenor.drama.event.DramaActionType
import com.dradenor.drama.teenmode.TeenModePasswordActivity
import com.dradenor.drama.ui.main.MainActivity
import com.dradenor.drama.ui.play.DramaPlayActivity
import com.talratra.guang.adcore.ad.loader.cache.AdAbnormalChecker

class ActionObserver(
    private val context: Context,
    private val type: Int,
) : Observer<Any?> {
    override fun onChanged(data: Any?) {
        when (type) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                AdAbnormalChecker.b(context, data as List<Nothing>)
            }

            1 -> {
                val event = DramaActionEvent((context as DramaPlayActivity).dramaId, DramaActionType.HISTORY, true)
                ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                    .postEvent(DramaActionEvent::class.java.name, event, 0L)
            }

            else -> {
                val activity = context as TeenModePasswordActivity
                SpUtils.putBoolean("key_teen_mode_enabled", false)
                val mainIntent = Intent(activity, MainActivity::class.java).apply {
                    // NEW_TASK with CLEAR_TASK empties the existing task, so the password screen
                    // and anything under it are gone and MainActivity becomes the new root.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                }
                activity.startActivity(mainIntent)
            }
        }
    }
}
