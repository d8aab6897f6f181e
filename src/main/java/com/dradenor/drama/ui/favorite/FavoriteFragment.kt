package com.dradenor.drama.ui.favorite

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.dradenor.base.base.LazyFragment
import com.dradenor.drama.databinding.FragmentFavoriteBinding
import com.dradenor.drama.ui.follow.adapter.FollowDramaAdapter
import com.dradenor.drama.ui.follow.adapter.onReachEnd
import com.dradenor.drama.ui.follow.adapter.openDrama
import com.dradenor.drama.ui.home.DramaViewModel

/**
 * The restricted feed's 收藏 tab: the user's favorite dramas, newest first, 10 a page. The list is
 * reloaded each time the tab is shown, since cards and the player change favorites.
 */
class FavoriteFragment : LazyFragment() {
    var binding: FragmentFavoriteBinding? = null
    val adapter = FollowDramaAdapter()
    private val viewModel: DramaViewModel by viewModels()
    var page = 1
    /** False once a page came back empty; a reload from page 1 sets it again. */
    var hasMore = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentFavoriteBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun initView() {
        val b = binding!!
        b.rvList.layoutManager = GridLayoutManager(requireContext(), 3)
        b.rvList.adapter = adapter
        adapter.onItemClick = { openDrama(it) }
        b.rvList.onReachEnd {
            if (hasMore) {
                page++
                loadFavorites()
            }
        }
        setLoadSir(b.rvList)
    }

    override fun onResume() {
        super.onResume()
        page = 1
        loadFavorites()
    }

    fun loadFavorites() {
        val requested = page
        viewModel.fetchFavoriteList(requested).observe(viewLifecycleOwner) { list ->
            hasMore = list.isNotEmpty()
            if (requested == 1) adapter.submitList(list) else adapter.submitList(adapter.currentList + list)
            if (requested == 1 && list.isEmpty()) showEmpty() else showContent()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
