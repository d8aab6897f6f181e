/*
 * Robolectric tests of RetainExitDialogFragment: its wording for two KeepDialogRes types, the
 * actions its buttons report, and the fade-in of its message. show builds the dialog with a
 * callback that collects actions and returns the bound view.
 */
package com.dradenor.drama.dialog.retain

import androidx.fragment.app.FragmentActivity
import com.dradenor.drama.bean.res.KeepDialogRes
import com.dradenor.drama.databinding.DialogRetainExitBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class RetainExitDialogFragmentTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    private fun show(res: KeepDialogRes, actions: MutableList<DialogAction>): DialogRetainExitBinding {
        val dialog = RetainExitDialogFragment.newInstance(res) { actions += it }
        dialog.show(activity.supportFragmentManager, "RetainExitDialogFragment")
        ShadowLooper.idleMainLooper()
        return DialogRetainExitBinding.bind(dialog.requireView())
    }

    @Test
    fun signInOfferReportsLeaveAndStay() {
        val actions = mutableListOf<DialogAction>()
        // Type 1 is the sign-in offer: 5 remaining minutes and a 0.3 reward fill a two-line
        // message.
        val binding = show(KeepDialogRes(dialogType = 1, signinRemainingWatchTime = 5, signinReward = 0.3), actions)
        assertEquals("再看5分钟\n完成签到领0.3元", binding.tvMessage.text.toString())
        assertEquals("继续看剧", binding.textPrimary.text.toString())

        binding.btnExit.performClick()
        binding.btnPrimary.performClick()
        // The exit button reports CANCLE and the primary button reports CONFIRM, in tap order.
        assertEquals(listOf(DialogAction.CANCLE, DialogAction.CONFIRM), actions)
    }

    @Test
    fun timedCashOfferNamesTheSlotReward() {
        // Type 2 uses timedReward, 0.1 here, in both the message and a different primary label.
        val binding = show(KeepDialogRes(dialogType = 2, timedReward = 0.1), mutableListOf())
        assertEquals("现在离开\n少赚0.1元哦", binding.tvMessage.text.toString())
        assertEquals("去领取", binding.textPrimary.text.toString())
    }

    @Test
    fun messageFadesIn() {
        // With the choreographer paused, frames run only as the main looper's clock is stepped, so
        // the fade starts from alpha 0.
        ShadowChoreographer.setPaused(true)
        val message = show(KeepDialogRes(dialogType = 2, timedReward = 0.1), mutableListOf()).tvMessage
        assertEquals(0f, message.alpha, 0f)
        // 25 steps of 20 ms advance the clock by 500 ms, and by then the message must be fully
        // opaque.
        repeat(25) { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS) }
        assertEquals(1f, message.alpha, 0f)
    }
}
