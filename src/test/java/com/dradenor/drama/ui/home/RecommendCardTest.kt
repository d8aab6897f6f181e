/*
 * Checks two pieces of the recommend card and the component that gates its playback. A card is
 * bound by RecommendDramaAdapter in a RecyclerView with a fixed size, and its like, play and tap
 * callbacks are recorded in lists. PlaybackGateController reports each play or hold decision
 * through its callback as lifecycle and dialog changes occur. CoinTaskView's timer is advanced on
 * the paused main looper to show that paused time is not counted. Each test resets the drama SDK
 * afterwards so the next starts uninitialised.
 */
package com.dradenor.drama.ui.home

import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dradenor.drama.bean.res.DramaInfoRes
import com.dradenor.drama.config.DJXHolder
import com.dradenor.drama.ui.home.recommend.RecommendDramaAdapter
import com.dradenor.drama.ui.play.PlaybackGate
import com.dradenor.drama.ui.resetDjxSdk
import com.dradenor.drama.widget.CoinTaskView
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.PlaybackGateController

/** The recommend card's actions and the playback gate that drives the current card. */
@RunWith(RobolectricTestRunner::class)
class RecommendCardTest {
    /**
     * Runs every task due on the main looper without advancing its clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @After
    fun stop() = resetDjxSdk()

    @Test
    fun cardActionsReportThePreviousStateAndTheCardOpensItsDrama() {
        DJXHolder.init(RuntimeEnvironment.getApplication(), true, null)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val adapter = RecommendDramaAdapter()
        val likes = mutableListOf<Pair<Long, Boolean>>()
        val actions = mutableListOf<Pair<Boolean, Long>>()
        var opened: DramaInfoRes? = null
        // wasLiked is the state before the toggle, so the first like reports false.
        adapter.onLikeChanged = { id, wasLiked -> likes += id to wasLiked }
        adapter.onDramaAction = { playing, id -> actions += playing to id }
        adapter.onItemClick = { opened = it }
        // Starting each element as it loads makes the card play, which reports through
        // onDramaAction.
        adapter.onElementLoaded = { _, element -> element.start() }
        val rv = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(rv)
        val item = DramaInfoRes(id = 3, dramaId = 3, likeCount = 5, shortplay = DramaInfoRes.Shortplay(shortplayId = 3, title = "重生之门", total = 50))
        adapter.submitList(listOf(item))
        idle()
        // Exact measure specs give the card a full-screen size, so its holder binds and lays out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        idle()
        val holder = rv.findViewHolderForAdapterPosition(0) as RecommendDramaAdapter.ViewHolder
        val info = holder.binding.layoutInfoView
        // The label comes from the shortplay's total of 50.
        assertEquals("全50集", info.btnAllDrama.text.toString())

        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)) // past the click throttle
        // A like sends the state before the toggle (not liked) and counts up.
        info.llPrizeContent.performClick()
        assertEquals(listOf(3L to false), likes)
        // likeCount 5 plus one like gives 6.
        assertEquals("6", info.tvLikeCount.text.toString())

        // The loaded card's play reaches onDramaAction; a tap on the card opens its drama.
        assertEquals(listOf(true to 3L), actions)
        // The player view is the container's first child, and a tap on it calls onItemClick with
        // the bound item.
        holder.binding.playerContainer.getChildAt(0).performClick()
        assertEquals(item, opened)
    }

    @Test
    fun gateHoldsPlaybackUntilResumedAndWhileADialogIsShown() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val calls = mutableListOf<Boolean>()
        // The gate starts held for LIFECYCLE, and each decision is added to calls as true (play)
        // or false (hold).
        val gate = PlaybackGateController("test", setOf(PlaybackGate.Reason.LIFECYCLE)) { calls += it }
        // Any fragment that is a DialogFragment counts as a dialog that holds playback.
        gate.attachFragmentManager(activity.supportFragmentManager) { it is DialogFragment }
        // Held from the start: nothing plays until the page is resumed.
        gate.refresh()
        gate.resume(PlaybackGate.Reason.LIFECYCLE)
        val dialog = DialogFragment()
        dialog.show(activity.supportFragmentManager, "d")
        idle()
        dialog.dismiss()
        idle()
        // Both falses come before the resume, which gives the first true. Showing the dialog then
        // gives false and dismissing it gives true.
        assertEquals(listOf(false, false, true, false, true), calls)
    }

    @Test
    fun coinProgressKeepsItsElapsedTimeWhilePausedAndCompletesOncePerCycle() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val view = CoinTaskView(activity)
        var completed = 0
        view.setOnProgressCompletedListener { completed++ }
        // The duration is 2, and completion below comes after 4000 ms of counted run time.
        view.setProgressDuration(2)
        view.startProgress()
        val looper = shadowOf(Looper.getMainLooper())
        looper.idleFor(Duration.ofMillis(1000))
        view.pauseProgress()
        looper.idleFor(Duration.ofMillis(5000))
        // The 5000 ms while paused add nothing, so the elapsed time stays at the 1000 ms run
        // before the pause.
        assertEquals(1000L, view.getCurrentElapsedMs())
        view.resumeProgress()
        looper.idleFor(Duration.ofMillis(3000))
        assertEquals(1, completed)
        // After the resume, 3000 ms more complete the cycle exactly once, and the timer stops
        // instead of starting a second cycle.
        assertEquals(false, view.isTimerRunning)
    }
}
