/*
 * Covers three piggy-bank flows. The tests create a deposit through an encrypted POST and then
 * read what the deposit, list and unlock dialogs report. Dialogs report back through fragment
 * results, so each test registers a result reader before it clicks. After each show or click, the
 * test idles the main looper so that pending fragment transactions and result deliveries run
 * before anything is asserted.
 */
package com.dradenor.drama.ui.earn.piggyBank

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.dradenor.drama.bean.req.BaseReq
import com.dradenor.drama.bean.req.PiggyBankDepositReq
import com.dradenor.drama.bean.res.PiggyBankInfoBean
import com.dradenor.drama.databinding.ItemPiggyBankCellBinding
import com.dradenor.drama.ui.earn.withdraw.WithdrawCenterViewModel
import com.dradenor.novel.waitFor
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonElement
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import rxhttp.asFlow
import rxhttp.toResponse
import rxhttp.wrapper.param.RxHttp
import server.StandInBackend
import server.earn
import unnamed.ApiUtils
import unnamed.PiggyBankClaimable
import unnamed.showPiggyBankDeposit

/** Piggy bank (J21): deposit dialog, the list of deposits, and the unlock of a matured deposit. */
@RunWith(RobolectricTestRunner::class)
class PiggyBankDialogsTest {
    /**
     * JUnit applies the rule around each test, so every test starts against its own backend.
     */
    @get:Rule
    val backend = StandInBackend()

    /**
     * JUnit builds a new test instance for each test, so every test gets a fresh activity that
     * setup() has taken to resumed.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    /**
     * A getter rather than a stored value, so each use reads the activity's current fragment
     * manager.
     */
    private val fm get() = activity.supportFragmentManager

    /** Earns 0.4 yuan cash and deposits 0.3 of it for [days] days. */
    private fun deposit(days: Int) = runBlocking {
        earn(0, 2, 4)
        // Wraps the request in BaseReq and flattens it with ApiUtils.toParams into the params of
        // an encrypted JSON POST.
        fun post(path: String, req: Any) =
            RxHttp.postEncryptJson("https://api.example/drama-service$path").addAll(ApiUtils.toParams(BaseReq(req)))
        // first() suspends inside runBlocking until the server answers, so the deposit exists
        // before the caller opens any dialog.
        post("/api/financial/piggybankdeposit", PiggyBankDepositReq(0.3, days, 0.05)).toResponse<JsonElement>().asFlow().first()
    }

    /**
     * Returns a reader for the last value of field delivered under key; it stays null until a
     * result arrives. The listener is bound to the activity's lifecycle, which setup() has already
     * started.
     */
    private fun resultOf(key: String, field: String): () -> String? {
        var value: String? = null
        fm.setFragmentResultListener(key, activity) { _, b: Bundle -> value = b.getString(field) }
        return { value }
    }

    @Test
    fun depositDialogOpenedBeforeAWithdrawOffersToWithdrawNow() {
        // Registered before the dialog is shown, so the result from the click is caught.
        val action = resultOf("piggy_bank.deposit_result", "action")
        fm.showPiggyBankDeposit(PiggyBankInfoBean(0.4, 3, 0.05), 0, 0, true)
        // Runs the pending show transaction; without it, findFragmentByTag returns null.
        ShadowLooper.idleMainLooper()
        val dialog = fm.findFragmentByTag("PiggyBankDepositDialogFragment") as PiggyBankDepositDialogFragment

        dialog.binding!!.tvBtnSecondary.performClick()
        // Lets the result posted by the click reach the listener before the assertion.
        ShadowLooper.idleMainLooper()

        assertEquals("withdraw", action())
    }

    @Test
    fun listShowsTheDeposit() {
        deposit(3)
        PiggyBankListDialogFragment.showPiggyBankDialog(fm, 1, 0)
        ShadowLooper.idleMainLooper()
        val dialog = fm.findFragmentByTag("PiggyBankListDialogFragment") as PiggyBankListDialogFragment

        // singleOrNull yields null for an empty list or a list of two or more, so waitFor keeps
        // polling until exactly one deposit has loaded.
        val item = waitFor { dialog.adapter.currentList.singleOrNull() }
        assertEquals(0.3, item.principalAmount, 0.0)
        assertEquals("已存入1笔", dialog._binding!!.tvHeadTitle.text.toString())

        // A second record joins the end of the list; both rows renumber.
        dialog.adapter.submitList(listOf(item, item.copy(id = item.id + 1)))
        // submitList diffs off the main thread, so the test waits until both items are current.
        waitFor { dialog.adapter.currentList.takeIf { it.size == 2 } }
        // Measures and lays out the list at a fixed size so that view holders exist for both
        // positions.
        val rows = dialog._binding!!.rvPiggyBank.apply { measure(0, 0); layout(0, 0, 1080, 1920) }
        val indices = (0..1).map { ItemPiggyBankCellBinding.bind(rows.findViewHolderForAdapterPosition(it)!!.itemView).tvIndexWithAmount.text.toString() }
        // Labels count down from the list size. With size 2, position 0 shows 第2笔 and the appended
        // record at position 1 shows 第1笔.
        assertEquals(listOf("第2笔: 0.3元", "第1笔: 0.3元"), indices)
    }

    @Test
    fun maturedDepositUnlocksAndOffersToDepositMore() {
        // A term of 0 days, so the deposit is claimable as soon as the center loads.
        deposit(0)
        val vm = WithdrawCenterViewModel()
        vm.initWithdrawCenter()
        var event: PiggyBankClaimable? = null
        // Collects the first event from the view model in the activity's scope; waitFor then polls
        // the captured variable.
        activity.lifecycleScope.launch { event = vm.events.first() }
        val claimable = waitFor { event }
        assertEquals(1, claimable.detail.recordCount)
        // The claimable total is 0.32 against the 0.3 deposited; the 1e-9 tolerance absorbs
        // floating-point error.
        assertEquals(0.32, claimable.detail.totalAmount, 1e-9)

        val action = resultOf(PiggyBankUnlockDialogFragment.REQUEST_KEY_RESULT, PiggyBankUnlockDialogFragment.RESULT_KEY_ACTION)
        // The dialog reads the claimable detail from its "detail" argument as a Serializable.
        val dialog = PiggyBankUnlockDialogFragment().apply { arguments = Bundle().apply { putSerializable("detail", claimable.detail) } }
        dialog.show(fm, "unlock")
        ShadowLooper.idleMainLooper()
        dialog.requireView().findViewById<android.view.View>(com.yangui.qiflfkklucky.R.id.tv_btn_deposit)!!.performClick()
        ShadowLooper.idleMainLooper()

        assertEquals("deposit_more", action())
    }
}
