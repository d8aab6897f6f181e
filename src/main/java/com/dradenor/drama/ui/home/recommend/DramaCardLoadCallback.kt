/*
 * Handles one row's SDK drama card load: a non-null element is stored on the holder, its view
 * replaces the player container's contents, and the holder's position with the element goes to the
 * adapter's onElementLoaded; errors are only logged.
 */
package com.dradenor.drama.ui.home.recommend

import android.util.Log
import com.bytedance.sdk.djx.IDJXElement
import com.bytedance.sdk.djx.IDJXWidgetFactory
import com.bytedance.sdk.djx.model.DJXError

class DramaCardLoadCallback(
    val adapter: RecommendDramaAdapter,
    val holder: RecommendDramaAdapter.ViewHolder
) : IDJXWidgetFactory.Callback {
    override fun onError(error: DJXError) {
        Log.e("drama", "load drama card failed code = $error")
    }

    override fun onSuccess(adResult: IDJXElement?) {
        if (adResult != null) {
            Log.e("drama", "load drama card success, drama is ${adResult.drama}")
            holder.dramaElement = adResult
            adResult.view?.let {
                holder.binding.playerContainer.removeAllViews()
                holder.binding.playerContainer.addView(adResult.view)
            }
            val listener = adapter.onElementLoaded
            if (listener != null) {
                // The position is read when the load finishes, so it is RecyclerView.NO_POSITION
                // if the holder was unbound in the meantime.
                listener(holder.bindingAdapterPosition, adResult)
                return
            }
        }
        // 未设置 onElementLoaded 时同样打印此日志
        Log.e("drama", "load drama card return is NULL")
    }
}
