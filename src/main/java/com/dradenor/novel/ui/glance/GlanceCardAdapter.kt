/*
 * Binds glance cards to swipe pages and sends their buttons to callbacks given by the owner, who
 * fills cards and sets animatePosition. The listeners are set once per holder in
 * onCreateViewHolder. They read the card that onBindViewHolder stores in the holder, so a click
 * always acts on the card currently shown.
 */
package com.dradenor.novel.ui.glance

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradenor.drama.databinding.ItemGlanceCardBinding
import com.yangui.qiflfkklucky.R
import unnamed.LongClickListener

/** Pages of the glance deck; the card at animatePosition fades in when first bound. */
class GlanceCardAdapter(
    private val onShowMore: (GlanceCard) -> Unit,
    private val onUpSwipe: () -> Unit,
    private val onFavoriteToggle: (GlanceCard) -> Unit,
) : RecyclerView.Adapter<GlanceCardAdapter.Holder>() {

    val cards = ArrayList<GlanceCard>()
    /**
     * -1 means no card animates. It is reset to -1 after the first bind at that position, so later
     * rebinds do not fade again.
     */
    var animatePosition = -1

    override fun getItemCount(): Int = cards.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(ItemGlanceCardBinding.inflate(LayoutInflater.from(parent.context), parent, false), onFavoriteToggle).apply {
            // card is null until the holder's first bind, and clicks before then do nothing.
            binding.btnShowMore.setOnClickListener { card?.let(onShowMore) }
            binding.btnNext.setOnClickListener { onUpSwipe() }
            binding.btnFavorite.setOnClickListener { card?.let(onToggleFavorite) }
            binding.root.setOnLongClickListener(LongClickListener(this, 1))
        }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val card = cards[position]
        holder.card = card
        val b = holder.binding
        val context = b.root.context
        b.tvNovelTitle.text = card.novelTitle
        b.tvCategory.text = card.categoryName
        b.tvType.text = context.getString(if (card.type == "setting") R.string.novel_glance_setting else R.string.novel_glance_bridge)
        b.tvTitle.text = card.title
        b.tvContent.text = card.content
        b.tvReason.text = card.reason
        b.tvReason.visibility = if (card.reason.isBlank()) View.GONE else View.VISIBLE
        val key = card.dedupKey()
        // The favorite state is read from the stored favorites on every bind and matched by
        // dedupKey, so a card that is drawn again still shows as saved.
        val favorite = GlanceFavoritesStore.loadCards(GlanceFavoritesStore.getFavoritesPreferences(context)).any { it.dedupKey() == key }
        b.btnFavorite.setImageResource(if (favorite) R.drawable.novel_icon_star_cover_filled else R.drawable.novel_icon_star_cover_outline)
        if (position == animatePosition) {
            animatePosition = -1
            b.root.alpha = 0f
            b.root.animate().alpha(1f).setDuration(250).start()
        }
    }

    class Holder(val binding: ItemGlanceCardBinding, val onToggleFavorite: (GlanceCard) -> Unit) : RecyclerView.ViewHolder(binding.root) {
        var card: GlanceCard? = null
    }
}
