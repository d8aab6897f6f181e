/*
 * Reads a novel page by page. onCreate takes the novel id and an optional start chapter from the
 * intent, reads the reader settings and starts loadNovelContent. Once NovelsRepo returns a novel
 * with chapters, layOut puts every chapter into a StaticLayout at the current text size and
 * spacing, cuts it into line ranges with pagesOf, and builds the ChapterIndex that the pager
 * adapter draws from. Page numbers run across the whole book: getChapterOffset gives the page
 * where a chapter starts, and findChapter maps a page back to its chapter.
 */
package com.dradenor.novel

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.text.StaticLayout
import android.text.TextPaint
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.dradenor.drama.databinding.ActivityNovelReaderBinding
import com.dradenor.novel.data.NovelsRepo
import com.dradenor.novel.data.model.Novel
import com.dradenor.novel.reader.NovelPagerAdapter
import com.yangui.qiflfkklucky.R
import kotlinx.coroutines.launch
import unnamed.ChapterIndex
import unnamed.ChapterPage
import unnamed.NovelNavigator
import unnamed.PageStyle
import unnamed.ViewUtils

/**
 * The reader: lays the novel's chapters out as pages (one StaticLayout per chapter, cut into line
 * ranges that fit the page), pages through the whole book, and saves the reading position.
 */
class NovelReaderActivity : AppCompatActivity() {

    lateinit var binding: ActivityNovelReaderBinding
    lateinit var config: PageStyle
    var pageLayout: ChapterIndex? = null
    var currentPage = 0
    val currentChapterIndex: Int get() = pageLayout?.findChapter(currentPage) ?: 0

    private var novel: Novel? = null
    private var novelId = ""
    private var startChapter = -1
    private var textSizeSp = 18f
    private var lineSpacing = 1.55f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNovelReaderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        novelId = intent.getStringExtra(EXTRA_NOVEL_ID) ?: ""
        startChapter = intent.getIntExtra(EXTRA_CHAPTER_INDEX, -1)
        readSettings()
        binding.btnBack.setOnClickListener { finish() }
        binding.btnChapters.setOnClickListener(NovelReaderClickListener(this, 0))
        binding.btnSettings.setOnClickListener(NovelReaderClickListener(this, 1))
        binding.btnRetry.setOnClickListener(NovelReaderClickListener(this, 2))
        // currentPage follows every page the pager selects, and each selection is saved at once.
        binding.readerPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                currentPage = position
                saveProgress()
            }
        })
        lifecycleScope.launch { loadNovelContent() }
    }

    suspend fun loadNovelContent() {
        binding.progress.visibility = View.VISIBLE
        binding.btnRetry.visibility = View.GONE
        val loaded = NovelsRepo.loadNovel(this, novelId)
        binding.progress.visibility = View.GONE
        // A missing novel and a novel with no chapters both show the retry button. layOut clamps
        // the chapter index into the chapter list, so it needs at least one chapter.
        if (loaded == null || loaded.chapters.isEmpty()) {
            binding.btnRetry.visibility = View.VISIBLE
            return
        }
        novel = loaded
        binding.tvTitle.text = loaded.title
        // A chapter given by the caller opens at its first page; -1 resumes the saved position.
        val (chapter, page) = if (startChapter >= 0) startChapter to 0 else ViewUtils.readProgress(this, novelId)
        layOut(chapter, page)
    }

    /** Re-reads the settings and lays the book out again, staying in the current chapter. */
    fun applyReaderSettings() {
        // The position is captured as a chapter plus a page within it before readSettings runs,
        // because new sizes change every chapter's page count. Example: page 12 of chapter 3 stays
        // in chapter 3, and if smaller text leaves that chapter only 9 pages, layOut clamps it to
        // page 8.
        val layout = pageLayout
        val chapter = currentChapterIndex
        val pageInChapter = if (layout == null) 0 else currentPage - layout.getChapterOffset(chapter)
        readSettings()
        if (novel != null) layOut(chapter, pageInChapter)
    }

    fun jumpToPage(page: Int) {
        // Jumps without scrolling, and sets currentPage and the saved progress here directly, as
        // the page callback also does.
        binding.readerPager.setCurrentItem(page, false)
        currentPage = page
        saveProgress()
    }

    private fun readSettings() {
        val prefs = getSharedPreferences("novel_reader_settings", Context.MODE_PRIVATE)
        // Stored values out of range are clamped: for example, a saved 30 sp becomes 24 sp, and a
        // spacing of 1.0 becomes 1.3.
        textSizeSp = prefs.getFloat("text_size_sp", 18f).coerceIn(16f, 24f)
        lineSpacing = prefs.getFloat("line_spacing", 1.55f).coerceIn(1.3f, 2.0f)
        config = styleOf(prefs.getString("theme", "day") ?: "day")
        binding.readerContent.setBackgroundColor(config.backgroundColor)
        listOf(binding.btnBack, binding.btnChapters, binding.btnSettings).forEach { it.setTextColor(config.textColor) }
    }

    private fun styleOf(theme: String): PageStyle {
        // Any theme other than night or eye, including the default, uses the day colors.
        val (bg, text) = when (theme) {
            "night" -> R.color.novel_reader_night_bg to R.color.novel_reader_night_text
            "eye" -> R.color.novel_reader_eye_bg to R.color.novel_reader_eye_text
            else -> R.color.novel_reader_day_bg to R.color.novel_reader_day_text
        }
        // Insets, padding and the info text size are given in dp and turned into pixels with the
        // display density; for example, 20 dp is 40 px at density 2.
        val d = resources.displayMetrics.density
        val textColor = ContextCompat.getColor(this, text)
        return PageStyle(
            backgroundColor = ContextCompat.getColor(this, bg),
            textColor = textColor,
            normalColor = textColor,
            infoTextColor = ContextCompat.getColor(this, R.color.novel_text_secondary),
            infoTextSize = (12 * d).toInt(),
            horizontalPadding = (20 * d).toInt(),
            topInset = (48 * d).toInt(),
            headerHeight = (8 * d).toInt(),
            bottomInset = (48 * d).toInt(),
            footerHeight = (28 * d).toInt(),
        )
    }

    private fun layOut(chapterIndex: Int, pageInChapter: Int) {
        val book = novel ?: return
        val metrics = resources.displayMetrics
        // Before the pager is measured its size is 0, so the screen size is used instead.
        val width = binding.readerPager.width.takeIf { it > 0 } ?: metrics.widthPixels
        val height = binding.readerPager.height.takeIf { it > 0 } ?: metrics.heightPixels
        val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            color = config.textColor
            // The text size is in sp, so scaledDensity turns it into pixels; for example, 18 sp at
            // 2.0 is 36 px.
            textSize = textSizeSp * metrics.scaledDensity
        }
        val textWidth = (width - 2 * config.horizontalPadding).coerceAtLeast(1)
        val pageHeight = height - config.topInset - config.headerHeight - config.bottomInset - config.footerHeight
        val layout = ChapterIndex(book.chapters.mapIndexed { i, chapter ->
            val text = chapter.title + "\n\n" + chapter.content
            val lines = StaticLayout.Builder.obtain(text, 0, text.length, paint, textWidth)
                .setLineSpacing(0f, lineSpacing)
                .build()
            ChapterPage(i, chapter.title, lines, pagesOf(lines, pageHeight))
        })
        pageLayout = layout
        // The adapter gets config through a lambda, so it reads the field as it is when called
        // rather than a style fixed at construction.
        binding.readerPager.adapter = NovelPagerAdapter(layout, { config }, book.title)
        // The requested chapter and page are clamped to the new layout, so an out-of-range saved
        // position or caller index lands on the nearest valid page.
        val chapter = chapterIndex.coerceIn(0, layout.chapters.size - 1)
        val page = pageInChapter.coerceIn(0, layout.chapters[chapter].pageLines.size - 1)
        jumpToPage(layout.getChapterOffset(chapter) + page)
    }

    /** Cuts the layout's lines into pages: each page takes the lines that fit, and at least one. */
    private fun pagesOf(layout: StaticLayout, pageHeight: Int): ArrayList<IntRange> {
        val pages = ArrayList<IntRange>()
        var first = 0
        while (first < layout.lineCount) {
            val top = layout.getLineTop(first)
            var last = first
            // Grows the page while the next line's bottom stays within pageHeight of the page's
            // first line top. Example: with pageHeight 100 and 30 px lines, the bottoms are 30,
            // 60, 90 and 120, which gives page 0..2 and then 3..3. Because last starts at first, a
            // line taller than the page still gets a page of its own, and the loop always moves
            // on.
            while (last + 1 < layout.lineCount && layout.getLineBottom(last + 1) - top <= pageHeight) last++
            pages.add(first..last)
            first = last + 1
        }
        return pages
    }

    private fun saveProgress() {
        val layout = pageLayout ?: return
        val chapter = layout.findChapter(currentPage)
        getSharedPreferences("novel_reading_progress", Context.MODE_PRIVATE).edit()
            .putInt("${novelId}_chapter", chapter)
            .putInt("${novelId}_page", currentPage - layout.getChapterOffset(chapter))
            .apply()
    }

    companion object {
        const val EXTRA_NOVEL_ID = "extra_novel_id"
        const val EXTRA_CHAPTER_INDEX = "extra_chapter_index"

        fun openNovelReader(context: Context, chapterIndex: Int, novelId: String) =
            NovelNavigator.openNovelReader(context, chapterIndex, novelId)
    }
}
