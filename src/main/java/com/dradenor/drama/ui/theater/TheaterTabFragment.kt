/*
 * Builds the theater's tab strip and pager from the categories that DramaViewModel fetches. The
 * first tab is a RECOMMEND category with id 0, followed by the children of every fetched channel,
 * flattened in order. Each page is a TheaterFragment made by newInstance, and each tab's label is
 * that category's name.
 */
package com.dradenor.drama.ui.theater

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dradenor.base.base.LazyFragment
import com.dradenor.drama.bean.res.CategoryBean
import com.dradenor.drama.databinding.FragmentTheaterTabBinding
import com.dradenor.drama.ui.home.DramaViewModel
import com.google.android.material.tabs.TabLayoutMediator

/** The 剧场 tab: "推荐" then each genre of the server's categories, one [TheaterFragment] per tab. */
class TheaterTabFragment : LazyFragment() {
    var binding: FragmentTheaterTabBinding? = null
    /**
     * Scoped to this fragment through viewModels(), so it lives as long as the fragment does.
     */
    private val viewModel: DramaViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTheaterTabBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun lazyLoadData() {
        viewModel.fetchCategories().observe(viewLifecycleOwner) { channels ->
            val b = binding ?: return@observe
            val tabs = listOf(CategoryBean(0, TheaterFragment.RECOMMEND)) + channels.flatMap { it.children }
            // Each emission installs a new adapter and attaches a new mediator over the same list,
            // so a tab and its page always share one index.
            b.viewPager.adapter = object : FragmentStateAdapter(this) {
                override fun getItemCount() = tabs.size
                override fun createFragment(position: Int) = TheaterFragment.newInstance(tabs[position])
            }
            TabLayoutMediator(b.tabLayout, b.viewPager) { tab, position -> tab.text = tabs[position].name }.attach()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
