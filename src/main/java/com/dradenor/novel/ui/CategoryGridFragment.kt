/*
 * Shows one category's books as a two-column grid. newInstance serializes the category into the
 * arguments as JSON, and onCreate decodes it back. onCreateView builds the list in code, and
 * onViewCreated attaches a BookShelfAdapter filled with the category's novels. A click opens the
 * reader for the chosen book, and onResume rebinds every card so that favorite and reading state
 * changed elsewhere is shown.
 */
package com.dradenor.novel.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dradenor.novel.NovelReaderActivity
import com.dradenor.novel.data.model.NovelCategory
import com.dradenor.novel.data.NovelsRepo

/**
 * 单个分类 Tab 下的书籍网格。
 */
class CategoryGridFragment : Fragment() {

    private lateinit var category: NovelCategory

    private lateinit var adapter: BookShelfAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        category = NovelsRepo.json.decodeFromString(
            NovelCategory.serializer(),
            requireArguments().getString(ARG_CATEGORY) ?: "",
        ) // NovelCategory
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val list = RecyclerView(inflater.context).apply {
            layoutManager = GridLayoutManager(context, 2)
            clipToPadding = false
            overScrollMode = View.OVER_SCROLL_NEVER
            val density = resources.displayMetrics.density
            // Padding is given in dp and scaled by screen density; with clipToPadding off, items
            // scroll through the padded edges.
            val pad = (14 * density).toInt()
            setPadding((11 * density).toInt(), pad, (11 * density).toInt(), (20 * density).toInt())
            scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
            isVerticalScrollBarEnabled = false
        }
        return list
    }

    override fun onResume() {
        super.onResume()
        // This runs after onViewCreated has set the adapter; rebinding rereads favorites and read
        // progress, and an empty list skips the notify.
        adapter.books.takeIf { it.isNotEmpty() }
            ?.apply { adapter.notifyItemRangeChanged(0, size) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = BookShelfAdapter { newBrief ->
            NovelReaderActivity.openNovelReader(requireContext(), -1, newBrief.id)
        } // 适配器
        // 控件类型转换
        val list = view as RecyclerView
        list.adapter = adapter
        val categoryId = category.id
        val categoryName = category.name
        val books = category.novels
        // The category id and name are set before notifyDataSetChanged, so the first bind already
        // uses them.
        adapter.apply {
            this.categoryId = categoryId
            this.categoryName = categoryName
            this.books.clear()
            this.books.addAll(books)
            notifyDataSetChanged()
        }
    }

    companion object {

        /** 分类参数在 arguments 中的 key */
        private const val ARG_CATEGORY = "arg_category"

        /** 创建展示指定分类的网格页 */
        fun newInstance(category: NovelCategory) = CategoryGridFragment().apply {
            // Storing the category as JSON in the arguments lets the fragment be recreated with
            // the same category after a configuration change.
            arguments = bundleOf(ARG_CATEGORY to NovelsRepo.json.encodeToString(NovelCategory.serializer(), category))
        }
    }

}
