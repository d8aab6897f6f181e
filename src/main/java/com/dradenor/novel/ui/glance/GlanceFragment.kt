/*
 * Shows a vertical ViewPager2 of randomly drawn novel cards, either chapter excerpts ("bridge") or
 * key settings ("setting"), filtered by a category chip. On first view creation it asks
 * GlanceViewModel to load; the loading LiveData then triggers the first draw, and the categories
 * LiveData builds the chip row once. Chip and mode changes call resetCards, which clears the
 * adapter and calls onRefreshTap, while the adapter's up-swipe callback calls onRefreshTap to
 * append another card. Favorites are read and rewritten through GlanceFavoritesStore on each
 * toggle.
 */
package com.dradenor.novel.ui.glance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import com.google.android.material.chip.Chip
import com.dradenor.drama.databinding.FragmentGlanceBinding
import com.dradenor.novel.NovelReaderActivity
import com.dradenor.novel.data.model.Novel
import com.yangui.qiflfkklucky.R
import kotlinx.coroutines.launch
import unnamed.CardPageTransformer
import com.dradenor.novel.ui.glance.GlanceFavoritesStore.getFavoritesPreferences
import com.dradenor.novel.ui.glance.GlanceFavoritesStore.loadCards
import com.dradenor.novel.ui.glance.GlanceFavoritesStore.saveCards

/**
 * 小说一瞥 Fragment
 *
 * 按所选分类随机抽取小说的桥段或设定卡片，以竖向翻页展示；桥段 ↔ 设定 模式可切换。
 */
class GlanceFragment : Fragment() {

    private var _binding: FragmentGlanceBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws
     * because of the !! on the null backing field.
     */
    private val binding get() = _binding!!

    private val viewModel by viewModels<GlanceViewModel>()
    private lateinit var adapter: GlanceCardAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentGlanceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is detached before the binding is dropped, because the fragment outlives its
        // view and the pager should not keep the adapter attached.
        binding.viewPager.adapter = null
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The callbacks hand card actions back to the fragment: show-more opens the reader, an up
        // swipe draws another card, and the favorite button toggles storage.
        adapter = GlanceCardAdapter(
            onShowMore = ::openReaderFor,
            onUpSwipe = ::onRefreshTap,
            onFavoriteToggle = ::toggleFavorite
        )
        binding.viewPager.adapter = adapter
        // 预加载相邻一页
        binding.viewPager.offscreenPageLimit = 1

        binding.modeGroup.setOnCheckedChangeListener { _, checkedId ->
            viewModel.mode = if (checkedId == binding.chipSetting.id) "setting" else "bridge"
            // Before loading finishes the mode change is only recorded; the loading observer later
            // draws the first card with whichever mode is set then.
            if (viewModel.isLoaded) resetCards(true)
        }

        binding.viewPager.setPageTransformer(CardPageTransformer())

        // 观察 ViewModel 状态
        if (!viewModel.isLoaded && !viewModel.isRefreshing) {
            // isRefreshing is set before launching so that a recreated view does not start a
            // second load while the first is running.
            viewModel.isRefreshing = true
            viewModel.viewModelScope.launch { viewModel.ensureLoaded() }
        }

        // Chips are built only while the group is empty, so later emissions of categories for the
        // same view do not add them twice.
        viewModel.categories.observe(viewLifecycleOwner) { cats ->
            if (binding.categoryGroup.childCount > 0) return@observe
            // 分类 chips
            binding.categoryGroup.setOnCheckedChangeListener { group, checkedId ->
                if (checkedId == View.NO_ID) return@setOnCheckedChangeListener
                val checked = group.findViewById<Chip>(checkedId)
                // The tag is the category id, or null for the All chip; onRefreshTap reads null in
                // focusedCardId as no category filter.
                val focusedCategoryId = checked?.tag as? String
                viewModel.focusedCardId = focusedCategoryId
                resetCards(clearCards = true)
            }
            val allChip = Chip(requireContext()).apply {
                text = getString(R.string.novel_glance_category_all)
                isChecked = true
                tag = null // All = tag null
            }
            binding.categoryGroup.addView(allChip)
            cats.forEach { cat ->
                binding.categoryGroup.addView(Chip(requireContext()).apply {
                    text = cat.name
                    tag = cat.id
                }
                )
            }
        }

        viewModel.loading.observe(viewLifecycleOwner) { ready ->
            if (ready) {
                binding.progressGroup.visibility = View.GONE
                // The first card is drawn only while the adapter is empty, so a repeated ready
                // signal does not replace cards already shown.
                if (adapter.cards.isEmpty()) resetCards(clearCards = false)
            }
        }
    }

    private fun openReaderFor(card: GlanceCard) {
        NovelReaderActivity.openNovelReader(requireContext(), card.chapterIndex, card.novelId)
    }

    private fun toggleFavorite(card: GlanceCard) {
        val prefs = getFavoritesPreferences(requireContext())
        val favorites = loadCards(prefs)
        // Cards match by dedupKey, so the same card drawn twice is one favorite; removal drops
        // every stored entry with that key.
        val exists = favorites.any { it.dedupKey() == card.dedupKey() }
        val updated = if (exists) favorites.filter { it.dedupKey() != card.dedupKey() } else {
            // New favorites get the current time and go to the front of the list, so the newest
            // comes first.
            val newCard = card.copy(favoriteTimestamp = System.currentTimeMillis())
            listOf(newCard) + favorites
        }
        saveCards(prefs, updated)
        // Only the visible page is rebound so it can show the changed favorite state.
        binding.viewPager.adapter?.notifyItemChanged(binding.viewPager.currentItem)
    }

    /** 按当前分类与模式抽一张新卡片，追加到末尾并翻到该页；无可抽内容时显示空状态 */
    private fun onRefreshTap() {
        val vm = viewModel
        // pool stays null before loading, which leads to the empty state.
        val pool: List<Novel>? = if (!vm.isLoaded) null else {
            val categoryId = vm.focusedCardId
            if (categoryId == null) vm.novels else vm.novels.filter { it.category == categoryId }
        }
        val card: GlanceCard? = run pick@{
            if (pool == null) return@pick null
            val candidates = if (vm.mode == "setting") {
                pool.filter { it.keySettings.isNotEmpty() }
            } else {
                // Bridge mode needs at least one chapter with a non-blank highlight; setting mode
                // needs at least one key setting.
                pool.filter { novel -> novel.chapters.any { !it.highlight.isNullOrBlank() } }
            }
            if (candidates.isEmpty()) return@pick null
            val random = vm.random
            val novel = candidates[random.nextInt(candidates.size)]
            // If no loaded category matches the novel's category, the raw category id is shown as
            // the name.
            val categoryName = vm.categories.value
                ?.firstOrNull { it.id == novel.category }
                ?.name ?: novel.category
            if (vm.mode == "setting") {
                val setting = novel.keySettings[random.nextInt(novel.keySettings.size)]
                GlanceCard(
                    novel.id, novel.title, categoryName, "setting", setting.type, setting.content, "", -1,
                    cover = novel.cover, categoryId = novel.category
                )
            } else {
                val chapters = novel.chapters
                // 不从最后一章抽取
                val middle = chapters.filterIndexed { index, _ -> index < chapters.lastIndex }
                val chapter = if (middle.isEmpty()) {
                    chapters.firstOrNull() ?: return@pick GlanceCard(
                        novel.id, novel.title, categoryName, "bridge", "\u5e8f\u7ae0",
                        novel.intro.ifBlank { "\u6682\u65e0\u5185\u5bb9" }, "", 0,
                        cover = novel.cover, categoryId = novel.category
                    )
                } else {
                    middle[random.nextInt(middle.size)]
                }
                val chapterIndex = chapters.indexOf(chapter)
                // 没有精选片段时，从正文中随机截取至多 500 字
                val excerpt = chapter.highlight?.takeIf { it.isNotBlank() } ?: chapter.content.trim().let { text ->
                    if (text.length > 500) {
                        // For an 800-character text, start is drawn from 0 to 299, so the
                        // 500-character window always fits; texts of 500 or fewer are used whole.
                        val start = random.nextInt((text.length - 500).coerceAtLeast(1))
                        text.substring(start, (start + 500).coerceAtMost(text.length))
                    } else {
                        text
                    }
                }
                // Each known highlightType maps to a fixed reason label; any other value,
                // including null, gives an empty reason.
                val reason = when (chapter.highlightType) {
                    "emotion" -> "\u7ec6\u817b\u52a8\u4eba\u7684\u60c5\u611f\u523b\u753b"
                    "suspense" -> "\u51fa\u4eba\u610f\u6599\u7684\u5267\u60c5\u53cd\u8f6c"
                    "action" -> "\u60ca\u5fc3\u52a8\u9b44\u7684\u5bf9\u51b3\u573a\u9762"
                    "atmosphere" -> "\u8eab\u4e34\u5176\u5883\u7684\u6c1b\u56f4\u63cf\u5199"
                    "dialogue" -> "\u7cbe\u5f69\u7edd\u4f26\u7684\u667a\u6597\u4ea4\u950b"
                    "worldbuilding" -> "\u5b8f\u5927\u9707\u64bc\u7684\u8bbe\u5b9a\u63ed\u79d8"
                    else -> ""
                }
                GlanceCard(
                    novel.id, novel.title, categoryName, "bridge", chapter.title, excerpt, reason, chapterIndex,
                    cover = novel.cover, categoryId = novel.category
                )
            }
        }
        // With nothing to draw, the pager is hidden and the empty group shown; resetCards makes
        // the pager visible again before its next draw.
        if (card == null) {
            binding.viewPager.visibility = View.GONE
            binding.emptyGroup.visibility = View.VISIBLE
            return
        }
        // The card goes at the end, so its index equals the old size; animatePosition is set
        // before notifyItemInserted so the bind of that position sees it, then the pager scrolls
        // smoothly there.
        val newIdx = adapter.cards.size
        adapter.cards.add(card)
        // 先记录入场动画位置，再通知插入
        adapter.animatePosition = newIdx
        adapter.notifyItemInserted(newIdx)
        binding.viewPager.setCurrentItem(newIdx, true)
    }

    /** 可选清空现有卡片，然后重新抽卡 */
    private fun resetCards(clearCards: Boolean) {
        if (clearCards) {
            adapter.cards.clear()
            // Resetting animatePosition to -1 clears the entrance animation target along with the
            // cards.
            adapter.animatePosition = -1
            adapter.notifyDataSetChanged()
        }
        binding.viewPager.visibility = View.VISIBLE
        binding.emptyGroup.visibility = View.GONE
        onRefreshTap()
    }
}
