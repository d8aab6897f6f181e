/*
 * Supplies one CategoryGridFragment per category to a ViewPager2; each page receives its category
 * through newInstance arguments, so the pager can recreate pages from saved state.
 */
package com.dradenor.novel.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dradenor.novel.data.model.NovelCategory

/** 主页书籍列表 页面适配器 */
class NovelCategoryPageAdapter(
    activity: FragmentActivity,
    // 所有分类，每个分类一页
    private val categories: List<NovelCategory>,
) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = categories.size

    override fun createFragment(position: Int): Fragment =
        CategoryGridFragment.newInstance(categories[position])
}
