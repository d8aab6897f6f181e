package com.dradenor.drama.config

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXElement
import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.IDJXWidgetFactory
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig
import com.bytedance.sdk.djx.model.DJXDramaUnlockAdMode
import com.bytedance.sdk.djx.model.DJXEpisodeStatus
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.model.DJXOthers
import com.bytedance.sdk.djx.params.DJXWidgetDramaCardParams
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.DefaultDramaUnlockListener

@RunWith(RobolectricTestRunner::class)
class DJXHolderTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private class Result<T> : IDJXService.IDJXCallback<T> {
        var data: T? = null
        override fun onSuccess(data: T?, others: DJXOthers?) { this.data = data }
        override fun onError(error: DJXError) {}
    }

    @Test
    fun initStartsTheSdkAndCardAndDetailComeBack() {
        val app = RuntimeEnvironment.getApplication()
        // A failed ad-SDK prerequisite leaves the drama SDK unstarted, and a later success still starts it.
        DJXHolder.init(app, false, "ad sdk failed")
        idle()
        assertFalse(DJXSdk.isStartSuccess())
        DJXHolder.init(app, true, null)
        idle()
        assertTrue(DJXSdk.isStartSuccess())

        // RecommendFragment: a page of recommended dramas, then a card per drama.
        val page = Result<List<DJXDrama>>()
        DJXSdk.service().requestAllDramaByRecommend(1, 10, page)
        idle()
        val drama = page.data!!.first()
        var element: IDJXElement? = null
        val params = DJXWidgetDramaCardParams.obtain().width(360).hideSoundButton(true).autoPlay(false)
        DJXSdk.factory().loadDramaCard(params, drama.id.toInt(), object : IDJXWidgetFactory.Callback {
            override fun onSuccess(e: IDJXElement?) { element = e }
            override fun onError(error: DJXError) {}
        })
        idle()
        assertEquals(drama.id, element!!.drama.id)
        assertNotNull(element!!.view)

        // The detail player, hosted the way DramaPlayActivity hosts it; moving to a locked episode goes
        // through the app's unlock listener, which confirms, so the episode comes back unlocked.
        val config = DJXDramaDetailConfig.obtain(DJXDramaUnlockAdMode.MODE_COMMON, 2, DefaultDramaUnlockListener())
        val widget = DJXSdk.factory().createDramaDetail(DJXWidgetDramaDetailParams.obtain(drama.id, 1, config)
            .currentDuration(0).fromGid("-1").from(DJXWidgetDramaDetailParams.DJXDramaEnterFrom.DEFAULT))!!
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, widget.fragment).commitNow()
        assertNotNull(widget.fragment.view)
        widget.setCurrentDramaIndex(4)
        val status = Result<List<DJXEpisodeStatus>>()
        DJXSdk.service().getEpisodesStatus(drama.id, 4, status)
        idle()
        assertEquals(listOf(false, false, true, false), status.data!!.map { it.isLocked })
    }
}
