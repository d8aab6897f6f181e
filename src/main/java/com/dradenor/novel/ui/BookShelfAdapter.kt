/*
 * Binds a list of NovelBrief items into book cards for a shelf grid. The adapter owns the mutable
 * books list and one category id and name that every card shares. Each Holder keeps the book it
 * last bound, so the click listeners it sets once in init act on the current item. Binding reads
 * favorite state from NovelFavoriteStore and read progress from ViewUtils, so notifying the
 * adapter refreshes both. The cover is a three-stop gradient built from the category's color
 * resource, with the cover image loaded on top when a URL is present.
 */
package com.dradenor.novel.ui

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dradenor.drama.databinding.ItemNovelBookBinding
import com.dradenor.novel.data.model.NovelBrief
import com.yangui.qiflfkklucky.R
import unnamed.ViewClickUtils
import unnamed.ViewUtils
import unnamed.loadImage

/** 书架网格；传入 [com.dradenor.novel.data.model.NovelBrief] 为参数 */
class BookShelfAdapter(
    private val onItemClick: (NovelBrief) -> Unit,
) : RecyclerView.Adapter<BookShelfAdapter.Holder>() {

    /** 数据源 */
    val books = ArrayList<NovelBrief>()

    /**
     * These apply to every card; callers set them before notifying, because bind reads them on
     * each call.
     */
    var categoryId: String = ""
    var categoryName: String = ""

    override fun getItemCount(): Int = books.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val inflater = LayoutInflater.from(parent.context)
        val itemBinding = ItemNovelBookBinding.inflate(inflater, parent, false)
        return Holder(itemBinding, onItemClick)
    }

    /** 书籍列表 onBindViewHolder */
    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(books[position], categoryId, categoryName)
    }

    /**
     * 书籍条目 ViewHolder
     *
     * @property binding ItemNovelBookBinding
     * @property onClick 点击书籍时的回调
     */
    class Holder(
        private val binding: ItemNovelBookBinding,
        private val onClick: (NovelBrief) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Null until the first bind; the listeners registered in init read it at click time, so a
         * recycled holder acts on its latest book.
         */
        private var item: NovelBrief? = null

        private var categoryId: String = ""

        init {
            binding.root.setOnClickListener {
                item?.let(onClick)
            }
            binding.btnFavorite.setOnClickListener {
                val book = item ?: return@setOnClickListener
                val context = binding.root.context
                // toggle returns the new state, which is reused to update the star icon and its
                // description without reading the store again; the favorite is saved with the
                // holder's current categoryId.
                val favorite = NovelFavoriteStore.toggle(context, NovelFavorite(book.id, book.title, book.author, book.cover, categoryId))
                binding.btnFavorite.setImageResource(
                    if (favorite) R.drawable.novel_icon_star_cover_filled
                    else R.drawable.novel_icon_star_cover_outline,
                )
                binding.btnFavorite.contentDescription = context.getString(
                    if (favorite) R.string.novel_shelf_favorited else R.string.novel_shelf_favorite,
                )
            }
        }

        fun bind(book: NovelBrief, categoryId: String, categoryName: String) {
            this.item = book
            this.categoryId = categoryId
            val context = binding.root.context
            binding.tvTitle.apply {
                text = book.title
                visibility = View.VISIBLE
            }
            binding.tvChapters.text = context.getString(R.string.novel_chapter_count, book.chapters)
            binding.tvCategoryTag.text = categoryName
            binding.tvCategoryTag.visibility = if (categoryName.isNotBlank()) View.VISIBLE else View.GONE
            binding.tvAuthor.text = book.author
            binding.tvAuthor.visibility = if (book.author.isNotBlank()) View.VISIBLE else View.GONE
            // The gradient stops run from top-left to bottom-right, from about 12% lighter to 26%
            // darker than the base color; scaleRgb caps each channel at 255.
            val colorRes = ViewClickUtils.categoryColor(categoryId)
            val baseColor = ContextCompat.getColor(context, colorRes)
            binding.coverColor.background = GradientDrawable(
                GradientDrawable.Orientation.TL_BR,
                intArrayOf(
                    baseColor.scaleRgb(1.12f),
                    baseColor,
                    baseColor.scaleRgb(0.74f),
                ),
            )

            binding.coverColor.visibility = View.VISIBLE
            binding.coverScrim.visibility = View.VISIBLE
            binding.tvTitle.visibility = View.VISIBLE
            binding.tvAuthor.visibility = if (book.author.isNotBlank()) View.VISIBLE else View.GONE
            if (book.cover.isNotBlank()) {
                binding.ivCoverImage.loadImage(book.cover)
            } else {
                // Clearing the image stops a recycled card from showing the previous book's cover.
                binding.ivCoverImage.setImageDrawable(null)
            }

            val favorite = NovelFavoriteStore.isFavorite(context, book.id)
            binding.btnFavorite.setImageResource(
                if (favorite) R.drawable.novel_icon_star_cover_filled
                else R.drawable.novel_icon_star_cover_outline,
            )
            binding.btnFavorite.contentDescription = context.getString(
                if (favorite) R.string.novel_shelf_favorited else R.string.novel_shelf_favorite,
            )

            // 阅读徽章
            val lastChapterIndex = ViewUtils.readProgress(context, book.id).first
            // lastChapterIndex is zero-based: with 20 chapters, index 19 shows the finished text,
            // while index 4 shows the badge with 5.
            binding.tvReadingBadge.text = if (book.chapters > 0 && lastChapterIndex >= book.chapters - 1) {
                context.getString(R.string.novel_shelf_reading_finished)
            } else {
                context.getString(R.string.novel_shelf_reading_badge, lastChapterIndex + 1)
            }
            // The badge is hidden when the saved index is 0, so progress within the first chapter
            // shows no badge.
            binding.tvReadingBadge.visibility = if (lastChapterIndex > 0) View.VISIBLE else View.GONE
        }

        companion object {

            const val DEFAULT_VALUE = 0

            /** 按系数缩放 RGB 各通道（上限 255），返回不透明颜色，用于生成渐变封面底板。 */
            private fun Int.scaleRgb(factor: Float): Int {
                // Example: 0xFF8040 scaled by 1.12 gives r 285, capped to 255, then g 143 and b
                // 71; the input alpha is dropped and the result is forced opaque.
                val r = (((this shr 16) and 0xFF) * factor).toInt().coerceIn(0, 0xFF)
                val g = (((this shr 8) and 0xFF) * factor).toInt().coerceIn(0, 0xFF)
                val b = ((this and 0xFF) * factor).toInt().coerceIn(0, 0xFF)
                return (0xFF shl 24) or (r shl 16) or (g shl 8) or b
            }
        }
    }
}
