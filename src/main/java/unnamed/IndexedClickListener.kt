package unnamed

import com.bytedance.sdk.djx.params.DJXWidgetDramaCardParams
import com.dradenor.drama.ui.home.recommend.RecommendDramaAdapter

/** Click of a drama card; kind tells the call sites apart (24: a recommend card opens its drama). */
class IndexedClickListener(private val target: Any?, private val kind: Int) : DJXWidgetDramaCardParams.ICardClickListener {
    override fun onClick() {
        if (kind == 24) {
            val holder = target as RecommendDramaAdapter.ViewHolder
            val adapter = holder.bindingAdapter as? RecommendDramaAdapter ?: return
            adapter.onItemClick?.invoke(adapter.currentList.getOrNull(holder.bindingAdapterPosition) ?: return)
        }
    }
}
