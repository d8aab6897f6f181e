/*
 * Robolectric tests of DramaUnlockSuccessDialogFragment. Giving up the balance opens a
 * confirmation child dialog before onConfirm is told anything. A dialog rebuilt after activity
 * recreation removes itself, since it no longer has the taskRes it was given.
 */
package com.dradenor.drama.dialog.unlock

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.dradenor.drama.bean.res.TaskRes
import com.dradenor.drama.databinding.DialogDramaUnlockSuccessBinding
import com.dradenor.drama.databinding.DialogDramaUnlockSuccessGiveUpBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DramaUnlockSuccessDialogTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun givingUpTheBalanceAsksFirstThenTellsTheCallerAndClosesBoth() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val answers = mutableListOf<String>()
        val dialog = DramaUnlockSuccessDialogFragment().apply {
            // exchangeRedpacket 0.5 and exchangeFreeDuration 10 fill both the abandon label and
            // the confirmation text.
            taskRes = TaskRes(freeDuration = 10, exchangeRedpacket = 0.5, exchangeFreeDuration = 10)
            onConfirm = { answers += it }
        }
        dialog.show(activity.supportFragmentManager, "DramaUnlockSuccessDialogFragment")
        idle()
        val b = DialogDramaUnlockSuccessBinding.bind(dialog.requireView())
        assertEquals("0.5元余额，换10分钟解锁", b.btnAbandon.text.toString())

        b.btnAbandon.performClick()
        idle()
        // The confirmation lives in the dialog's childFragmentManager, not the activity's, so it
        // is looked up there.
        val ask = dialog.childFragmentManager.findFragmentByTag("DramaUnlockSuccessGiveUpDialog") as DramaUnlockSuccessGiveUpDialogFragment
        val askView = DialogDramaUnlockSuccessGiveUpBinding.bind(ask.requireView())
        assertEquals("即将放弃0.5元余额，多解锁10分钟", askView.tvContent.text.toString())
        // Nothing is reported until the confirmation is accepted.
        assertEquals(emptyList<String>(), answers)

        askView.tvBtnConfirm.performClick()
        idle()
        // Confirming reports exchange and closes the parent dialog too.
        assertEquals(listOf("exchange"), answers)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun theDialogRecreatedWithoutItsTaskClosesInsteadOfStayingBlank() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        DramaUnlockSuccessDialogFragment().apply { taskRes = TaskRes(freeDuration = 10) }
            .show(controller.get().supportFragmentManager, "DramaUnlockSuccessDialogFragment")
        idle()

        // Recreation rebuilds the fragment without the taskRes set above, and that must make it
        // dismiss itself.
        controller.recreate()
        idle()

        assertNull(controller.get().supportFragmentManager.findFragmentByTag("DramaUnlockSuccessDialogFragment"))
    }
}
