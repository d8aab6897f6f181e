/*
 * Shows the app name and version, plus two entry rows that open dialogs for managing glance cards
 * and novel favorites. The view binding exists from onCreateView until onDestroyView. Each count
 * label is refreshed in onResume and again through its dialog's callback, and each refresh reads
 * the stored list again.
 */
package com.dradenor.novel.ui.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.dradenor.drama.databinding.FragmentNovelMineBinding
import com.dradenor.novel.ui.NovelFavoriteStore
import com.dradenor.novel.ui.NovelFavoritesDialog
import com.dradenor.novel.ui.glance.FavoritesDialog
import com.dradenor.novel.ui.glance.GlanceFavoritesStore
import com.yangui.qiflfkklucky.R

/**
 * 小说“我的”页面 Fragment。
 * 展示应用信息卡片（名称、版本、备案号）和入口项。
 */
class NovelMineFragment : Fragment() {

    /**
     * Holds a value only while the view exists; onDestroyView clears it so the fragment keeps no
     * reference to a destroyed view.
     */
    private var binding: FragmentNovelMineBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentNovelMineBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 应用名称从 strings.xml 读取
        binding!!.tvAppName.text = getString(R.string.app_name)
        // 版本号使用固定值
        binding!!.tvVersion.text = "1.0.7"

        // 收藏管理入口
        binding!!.favoritesEntry.setOnClickListener {
            // Passes updateFavoritesCount as the callback, so each time FavoritesDialog invokes it
            // the label re-reads the stored cards.
            val dialog = FavoritesDialog(requireContext()) { updateFavoritesCount() }
            dialog.show()
        }

        // 小说管理入口
        binding!!.novelsEntry.setOnClickListener {
            val dialog = NovelFavoritesDialog(requireContext()) { updateNovelsCount() }
            dialog.show()
        }
    }

    override fun onResume() {
        super.onResume()
        updateFavoritesCount()
        updateNovelsCount()
    }

    fun updateFavoritesCount() {
        // The ?. chain skips the update when binding is null, for example when a dialog callback
        // runs after onDestroyView.
        binding?.tvFavoritesCount?.let { tv ->
            val cards = GlanceFavoritesStore.loadCards(GlanceFavoritesStore.getFavoritesPreferences(requireContext()))
            val count = cards.size
            // The card count fills the format argument, so 3 stored cards become 3 in the
            // favorites-count string.
            tv.text = getString(R.string.novel_mine_favorites_count, count)
        }
    }

    fun updateNovelsCount() {
        binding?.tvNovelsCount?.let { tv ->
            val favorites = NovelFavoriteStore.loadFavorites(NovelFavoriteStore.getPreferences(requireContext()))
            tv.text = getString(R.string.novel_mine_novels_count, favorites.size)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
