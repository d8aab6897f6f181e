/*
 * Shows one category's dramas in a three-column grid and requests them page by page from DJXSdk.
 * newInstance stores the category's id and name in the arguments, and the category getter rebuilds
 * the bean from them. lazyLoadData shows the loading state, then picks the recommend request when
 * the name equals RECOMMEND and the category request otherwise. Both requests send the current
 * page and PAGE_SIZE, and hand the result to a TheaterDataCallback that holds this fragment, as
 * RefreshHandler does for refresh and load-more.
 */
package com.dradenor.drama.ui.theater

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import com.bytedance.sdk.djx.DJXSdk
import com.dradenor.base.base.LazyFragment
import com.dradenor.drama.bean.res.CategoryBean
import com.dradenor.drama.databinding.FragmentTheaterBinding
import com.dradenor.drama.ui.follow.adapter.FollowDramaAdapter
import com.dradenor.drama.ui.follow.adapter.openDrama
import unnamed.RefreshHandler
import unnamed.TheaterDataCallback

/**
 * One tab of the 剧场: the dramas of one category ("推荐" = the recommended dramas), 12 a page, from
 * the drama SDK. Pull-to-refresh and load-more go through RefreshHandler, which moves [page].
 */
class TheaterFragment : LazyFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so the !! reads in onCreateView and
     * initView hold only while the view exists.
     */
    var binding: FragmentTheaterBinding? = null
    val adapter = FollowDramaAdapter()
    /**
     * Starts at 1; both load functions read it at the moment they build their request, so it must
     * be set before a load starts.
     */
    var page = 1
    /**
     * Built anew from the arguments on every read; null when the fragment has no arguments.
     */
    val category: CategoryBean?
        get() = arguments?.let { CategoryBean(it.getInt(ARG_ID), it.getString(ARG_NAME).orEmpty()) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTheaterBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun initView() {
        val b = binding!!
        b.rvList.layoutManager = GridLayoutManager(requireContext(), 3)
        b.rvList.adapter = adapter
        adapter.onItemClick = { openDrama(it) }
        b.refreshLayout.setOnRefreshLoadMoreListener(RefreshHandler(this))
        setLoadSir(b.refreshLayout)
    }

    override fun lazyLoadData() {
        showLoading()
        // The tab's name, not its id, picks the request, so only a category named exactly
        // RECOMMEND goes to the recommend call.
        if (category?.name == RECOMMEND) loadRecommended(this) else loadCategory(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        const val RECOMMEND = "推荐"
        private const val ARG_ID = "category_id"
        private const val ARG_NAME = "category_name"
        private const val PAGE_SIZE = 12

        fun newInstance(category: CategoryBean) = TheaterFragment().apply {
            arguments = bundleOf(ARG_ID to category.id, ARG_NAME to category.name)
        }

        fun loadRecommended(fragment: TheaterFragment) =
            DJXSdk.service().requestAllDramaByRecommend(fragment.page, PAGE_SIZE, TheaterDataCallback(fragment))

        fun loadCategory(fragment: TheaterFragment) = DJXSdk.service()
            .requestDramaByCategory(fragment.category!!.name, fragment.page, PAGE_SIZE, TheaterDataCallback(fragment))
    }
}
