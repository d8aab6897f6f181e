/*
 * Shows two dialogs on a bare activity and checks what their buttons report. The exchange-result
 * dialog is given a fixed bean and a collect callback. The raise-ratio confirm is given a host
 * fragment whose child manager owns it, and that host records the scene the confirm reports.
 */
package com.dradenor.drama.ui.earn.withdraw

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.dradenor.drama.bean.res.CoinTASK
import com.dradenor.drama.bean.res.ExchangeCoinToCashBean
import com.dradenor.drama.ui.earn.withdraw.dialog.WithdrawCoinExchangeSuccessDialogFragment
import com.yangui.qiflfkklucky.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import unnamed.BackPressListener
import unnamed.RaiseRatioDialogLauncher

/** The exchange result (J20-a) and the ratio-raise confirm (J19) dialogs. */
@RunWith(RobolectricTestRunner::class)
class WithdrawDialogsTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /** Stands for the withdraw sheet: the host the confirm dialog reports to. */
    class Host : Fragment(), BackPressListener {
        var confirmed: String? = null
        // An empty View gives the host a view, so it can be added and hold child dialogs.
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = View(inflater.context)
        override fun onRaiseRatioConfirm(scene: String) {
            confirmed = scene
        }
    }

    @Test
    fun exchangeResultShowsProgressAndItsCollectButtonRunsTheCoinTask() {
        var collected = false
        // The dialog computes its progress bar value of 30 from this bean.
        val bean = ExchangeCoinToCashBean(0.2, 0.1, 1.0, CoinTASK(11, 5, 500.0))
        val dialog = WithdrawCoinExchangeSuccessDialogFragment.showExchangeSuccess(
            activity.supportFragmentManager, bean, { collected = true },
            WithdrawCoinExchangeSuccessDialogFragment.DialogType.EXCHANGE
        )
        // Runs the show transaction so the dialog's binding exists.
        ShadowLooper.idleMainLooper()

        assertEquals(30, dialog.binding!!.progressBar.progress)
        dialog.binding!!.btnCollect.performClick()
        // The click listener runs synchronously, so the flag can be checked without idling.
        assertTrue(collected)
    }

    @Test
    fun confirmingTheRaiseTellsTheSheetItsScene() {
        val host = Host()
        // commitNow attaches the host at once, so its childFragmentManager can be used on the next
        // line.
        activity.supportFragmentManager.beginTransaction().add(host, "host").commitNow()
        RaiseRatioDialogLauncher.showRaiseRatioConfirm(host.childFragmentManager, "1", "提升提现到账比例", null, null, "余额")
        ShadowLooper.idleMainLooper()

        val dialog = host.childFragmentManager.findFragmentByTag("RaiseRatioConfirmDialog")!!
        dialog.requireView().findViewById<View>(R.id.btn_confirm)!!.performClick()

        // The reported scene is "scene_raise_ratio", not the "1" passed as the launcher's first
        // string argument.
        assertEquals("scene_raise_ratio", host.confirmed)
    }
}
