/*
 * Shows RecommendDramaEpisodeBottomSheetFragment in a bare FragmentActivity for a drama that is
 * already collected. It reads what the sheet reports through the fragment-result channel under
 * REQUEST_KEY. Each tap posts one result Bundle, and the listener appends them in tap order, so
 * index 0 is the collect toggle and index 1 is the episode pick. The episode tap is also expected
 * to dismiss the sheet.
 */
package com.dradenor.drama.play

import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.dradenor.drama.databinding.DialogRecommendDramaEpisodeSheetBinding
import com.dradenor.drama.ui.home.dialog.RecommendDramaEpisodeBottomSheetFragment
import com.dradenor.drama.ui.home.dialog.model.RecommendDramaSheetVo
import com.yangui.qiflfkklucky.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RecommendDramaEpisodeSheetTest {

    @Test
    fun collectToggleAndEpisodeTapComeBackAsResults() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The theme is set before the sheet is shown, so the sheet's views inflate under Theme_App
        // and not under the bare activity's default.
        activity.setTheme(R.style.Theme_App)
        val results = mutableListOf<Bundle>()
        // The activity is the lifecycle owner, so results arrive only while it is at least
        // STARTED. setup() has already resumed it.
        activity.supportFragmentManager.setFragmentResultListener(
            RecommendDramaEpisodeBottomSheetFragment.REQUEST_KEY, activity
        ) { _, b -> results += b }
        // The 8 in this value object is the number the episode grid's child count is checked
        // against below.
        val vo = RecommendDramaSheetVo(3L, "剧三", "", "都市", 8, 2, "已完结", "3", true)
        val sheet = RecommendDramaEpisodeBottomSheetFragment().apply {
            arguments = bundleOf("arg_drama" to vo, "arg_is_collected" to true)
        }
        sheet.show(activity.supportFragmentManager, "RecommendDramaEpisodeBottomSheet")
        shadowOf(Looper.getMainLooper()).idle()
        val b = DialogRecommendDramaEpisodeSheetBinding.bind(sheet.requireView())
        assertEquals(8, b.glEpisodes.childCount)

        // Collected on open: one tap un-collects, and the new state is what the player syncs.
        b.tvCollect.performClick()
        assertEquals("收藏", b.tvCollect.text.toString())
        (b.glEpisodes.getChildAt(4) as TextView).performClick()
        // Runs the queued result delivery and dismissal before the assertions read them.
        shadowOf(Looper.getMainLooper()).idle()

        // The default of true makes this fail if the key is missing, so the check proves the
        // result really carries false.
        assertFalse(results[0].getBoolean("result_collect_changed", true))
        assertEquals(5, results[1].getInt("result_episode_selected"))
        assertFalse(sheet.isAdded)
    }
}
