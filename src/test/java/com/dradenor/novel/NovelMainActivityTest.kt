/*
 * Drives the novel home screen in Robolectric: the shelf tabs and a book row, then the mine page's
 * count and favorites dialog, then the glance deck. Every step waits through waitFor until the
 * views the IO loads produce exist. The first test depends on its order: the book starred on the
 * shelf is what the mine page counts, opens and finally removes.
 */
package com.dradenor.novel

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dradenor.novel.ui.NovelFavoritesDialog
import com.dradenor.novel.ui.glance.GlanceCardAdapter
import com.dradenor.novel.ui.glance.GlanceFavoritesStore
import com.yangui.qiflfkklucky.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NovelMainActivityTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own activity.
     */
    private val activity = Robolectric.buildActivity(NovelMainActivity::class.java).setup().get()

    @Test
    fun shelvesShowBooksAndAStarredBookOpensOrIsRemovedFromTheMinePage() {
        // The tabs appear only after the catalog loads, so wait until all three exist.
        waitFor { activity.binding.tabLayout.tabCount.takeIf { it == 3 } }
        assertEquals("玄幻", activity.binding.tabLayout.getTabAt(0)!!.text)
        // ViewPager2's fragment adapter tags each page fragment "f" plus its item id, so "f0" is
        // the first tab's page.
        val book = waitFor {
            (activity.supportFragmentManager.findFragmentByTag("f0")?.view as? RecyclerView)?.getChildAt(0)
        }
        assertEquals("守灯人", book.findViewById<TextView>(R.id.tv_title)!!.text)
        assertEquals("共 4 章", book.findViewById<TextView>(R.id.tv_chapters)!!.text)

        book.findViewById<View>(R.id.btn_favorite)!!.performClick()
        activity.binding.navMine.performClick()
        // This count view is kept and read again after the removal below, so the page must update
        // this same view in place.
        val count = waitFor { activity.findViewById<TextView>(R.id.tv_novels_count) }
        assertEquals("1 本", count.text)

        activity.findViewById<View>(R.id.novels_entry)!!.performClick()
        val opened = ShadowDialog.getLatestDialog() as NovelFavoritesDialog
        (waitFor { opened.findViewById<RecyclerView>(R.id.recycler_view)!!.getChildAt(0) } as ViewGroup).getChildAt(0).performClick()
        // Tapping the row's first child starts the reader; the shadow records that intent rather
        // than launching it.
        assertEquals(NovelReaderActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        activity.findViewById<View>(R.id.novels_entry)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog() as NovelFavoritesDialog
        val row = waitFor { dialog.findViewById<RecyclerView>(R.id.recycler_view)!!.getChildAt(0) }
        row.findViewById<View>(R.id.btn_remove)!!.performClick()
        // Removing the only favorite updates the mine page count while the dialog is still open,
        // and the dialog shows its empty text.
        assertEquals("0 本", count.text)
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.tv_empty)!!.visibility)
    }

    @Test
    fun glanceDeckDrawsCardsFromTheBooksInBothModes() {
        activity.binding.navGlance.performClick()
        val pager = waitFor { activity.binding.fragmentContainer.findViewById<ViewPager2>(R.id.view_pager) }
        // Cards load asynchronously, so wait for a non-empty deck.
        val adapter = waitFor { (pager.adapter as? GlanceCardAdapter)?.takeIf { it.cards.isNotEmpty() } }
        val card = adapter.cards.last()
        assertEquals("bridge", card.type)
        assertTrue(card.novelId in setOf("lamp-keeper", "rain-station", "night-bakery"))
        assertTrue(card.chapterIndex >= 0)
        // Starring from the pager must save exactly one card, and it matches the deck's last card
        // by dedupKey.
        pager.findViewById<View>(R.id.btn_favorite)!!.performClick()
        val saved = GlanceFavoritesStore.loadCards(GlanceFavoritesStore.getFavoritesPreferences(activity))
        assertEquals(card.dedupKey(), saved.single().dedupKey())

        activity.findViewById<View>(R.id.chip_setting)!!.performClick()
        // The setting chip replaces the deck with a single setting card, whose chapter index is -1
        // where the bridge card's was at least 0.
        waitFor { adapter.cards.singleOrNull()?.takeIf { it.type == "setting" } }
        assertEquals(-1, adapter.cards.single().chapterIndex)
    }
}
