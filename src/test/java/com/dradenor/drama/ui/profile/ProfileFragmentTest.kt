package com.dradenor.drama.ui.profile

import android.content.Context
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.dradenor.drama.bean.req.AddHistoryReq
import com.dradenor.drama.restrictedvideo.play.RestrictedUserVideoPlayActivity
import com.dradenor.drama.ui.home.DramaViewModel
import com.yangui.qiflfkklucky.R
import com.dradenor.novel.waitFor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInBackend

/** The 我的 tab against the backend stand-in: the server's user in the header, the watched video in the history list. */
@RunWith(RobolectricTestRunner::class)
class ProfileFragmentTest {
    @get:Rule
    val backend = StandInBackend()


    @Test
    fun headerShowsTheServerUserAndHistoryOpensTheWatchedVideo() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.getSharedPreferences("login_state", Context.MODE_PRIVATE).edit().putBoolean("is_wechat_logged_in", true).apply()
        val saved = DramaViewModel().addHistory(AddHistoryReq(2001L, 1, 0L, 5000L, false))
        saved.observeForever { }
        waitFor { saved.value }

        val fragment = ProfileFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val user = waitFor { fragment.view!!.findViewById<TextView>(R.id.tv_user_id)!!.text.toString().ifEmpty { null } }
        assertEquals("ID: 10001", user)
        val list = waitFor { fragment.view!!.findViewById<RecyclerView>(R.id.rv_history)?.takeIf { it.childCount > 0 } }
        list.getChildAt(0).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(RestrictedUserVideoPlayActivity::class.java.name, started.component!!.className)
        assertEquals(2001L, started.getLongExtra("video_id", 0L))
    }
}
