/*
 * Robolectric tests of the lucky-reward dialogs. Claim and close taps reach the newInstance
 * callback as true and false. After the activity is recreated, both dialogs remove themselves,
 * since a rebuilt dialog no longer has the claim it was built with.
 */
package com.dradenor.drama.dialog.incentive

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.dradenor.drama.bean.res.TaskClaimRes
import com.dradenor.drama.bean.res.TaskRes
import com.dradenor.drama.databinding.DialogIncentiveLuckyRewardBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LuckyRewardDialogTest {
    @Test
    fun claimAnswersTrueAndStaysOpenWhileCloseAnswersFalseAndCloses() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val answers = mutableListOf<Boolean>()
        // A claim of 300 coins for task 6, with a null free duration, is enough to build the
        // dialog; the lambda collects each answer.
        val dialog = LuckyRewardDialogFragment.newInstance(TaskClaimRes(coin = 300, taskId = 6, userTaskId = 1, freeDuration = null)) { answers += it }
        dialog.show(activity.supportFragmentManager, "LuckyRewardDialogFragment")
        shadowOf(Looper.getMainLooper()).idle()
        val b = DialogIncentiveLuckyRewardBinding.bind(dialog.requireView())

        b.btnClaim.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Claiming leaves the dialog open, so the close button can still be tapped afterwards.
        assertTrue(dialog.isAdded)
        b.btnClose.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(true, false), answers)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun aRewardDialogRecreatedWithoutItsClaimClosesInsteadOfStayingBlank() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val claim = TaskClaimRes(coin = 300, taskId = 6, userTaskId = 1, freeDuration = null)
        LuckyRewardDialogFragment.newInstance(claim).show(controller.get().supportFragmentManager, "LuckyRewardDialogFragment")
        LuckyRewardSuccessDialogFragment.show(controller.get().supportFragmentManager, TaskRes(coin = 300), scene = "play", claimResult = claim)
        shadowOf(Looper.getMainLooper()).idle()

        // recreate destroys the activity and rebuilds it with its fragments restored from saved
        // state, and that is when both dialogs must dismiss themselves.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()

        val fm = controller.get().supportFragmentManager
        assertNull(fm.findFragmentByTag("LuckyRewardDialogFragment"))
        // Both lookups return null only if neither dialog survived the rebuild.
        assertNull(fm.findFragmentByTag("LuckyRewardSuccessDialog"))
    }
}
