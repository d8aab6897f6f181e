/*
 * Novel home screen with three sections, switched by the three nav views. The bookshelf is a view
 * pager of category pages, which loadCatalog fills from NovelsRepo on the lifecycle scope. An
 * empty category list shows a retry view that calls loadCatalog again. The other two sections are
 * fragments placed in a shared container by showSection, which also switches visibility and the
 * nav text colors.
 */
package com.dradenor.novel

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.dradenor.drama.databinding.ActivityNovelMainBinding
import com.dradenor.novel.data.NovelsRepo
import com.dradenor.novel.ui.NovelCategoryPageAdapter
import com.dradenor.novel.ui.glance.GlanceFragment
import com.dradenor.novel.ui.mine.NovelMineFragment
import com.google.android.material.tabs.TabLayoutMediator
import com.yangui.qiflfkklucky.R
import kotlinx.coroutines.launch

/** Novel home: the bookshelf (one tab per category), the glance deck and the mine page. */
class NovelMainActivity : AppCompatActivity() {

    lateinit var binding: ActivityNovelMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNovelMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.navBooks.setOnClickListener { showSection(0) }
        binding.navGlance.setOnClickListener { showSection(1) }
        binding.navMine.setOnClickListener { showSection(2) }
        binding.tvRetry.setOnClickListener { loadCatalog() }
        // On a fresh start, section 0 finds no fragment in the container, so nothing is removed.
        showSection(0)
        loadCatalog()
    }

    fun loadCatalog() {
        binding.progress.visibility = View.VISIBLE
        binding.tvRetry.visibility = View.GONE
        // The coroutine runs on lifecycleScope, so it is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            val categories = NovelsRepo.loadCategories(this@NovelMainActivity)
            binding.progress.visibility = View.GONE
            // An empty list counts as a failed load and leaves the pager as it was.
            if (categories.isEmpty()) {
                binding.tvRetry.visibility = View.VISIBLE
                return@launch
            }
            binding.viewPager.adapter = NovelCategoryPageAdapter(this@NovelMainActivity, categories)
            TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
                tab.text = categories[position].name
            }.attach()
        }
    }

    /** 0 bookshelf, 1 glance, 2 mine; the glance and mine pages are built anew each time. */
    private fun showSection(section: Int) {
        binding.booksPage.visibility = if (section == 0) View.VISIBLE else View.GONE
        binding.fragmentContainer.visibility = if (section == 0) View.GONE else View.VISIBLE
        listOf(binding.navBooks, binding.navGlance, binding.navMine).forEachIndexed { i, tab: TextView ->
            tab.setTextColor(ContextCompat.getColor(this, if (i == section) R.color.novel_tab_text_selected else R.color.novel_text_secondary))
        }
        // Going to the bookshelf drops the section fragment. Choosing 1 or 2 replaces whatever is
        // in the container with a new instance, so no state is kept between visits.
        val current = supportFragmentManager.findFragmentById(R.id.fragment_container)
        when (section) {
            0 -> current?.let { supportFragmentManager.beginTransaction().remove(it).commit() }
            else -> supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, if (section == 1) GlanceFragment() else NovelMineFragment())
                .commit()
        }
    }
}
