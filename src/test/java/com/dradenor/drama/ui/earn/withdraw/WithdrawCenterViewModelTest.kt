/*
 * Drives WithdrawCenterViewModel directly: loading the center, applying for and polling a
 * withdrawal, and depositing into the piggy bank. Each step is asynchronous, so every result is
 * read by polling the view model's state or a callback variable until it is set.
 */
package com.dradenor.drama.ui.earn.withdraw

import com.dradenor.drama.bean.res.WithdrawApplyBean
import com.dradenor.drama.task.TaskManager
import com.dradenor.novel.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StandInBackend
import server.earn

/** The withdraw center's jobs (J17-J21) through its view model against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class WithdrawCenterViewModelTest {
    @get:Rule
    val backend = StandInBackend()

    /**
     * Polls until loading has finished and a center is present, then returns that center; while
     * either condition fails the lambda yields null and waitFor retries.
     */
    private fun loadedCenter(vm: WithdrawCenterViewModel) = waitFor {
        vm.uiState.value.takeIf { !it.isLoading }?.withdrawCenter
    }

    @Test
    fun centerLoadFillsOptionsAndAccount() {
        earn(0, 2)
        val vm = WithdrawCenterViewModel()
        vm.initWithdrawCenter()

        val center = loadedCenter(vm)
        assertEquals(listOf(0.3, 1.0, 5.0, 20.0), center.cashOptions!!.map { it.amount })
        // The account balance arrives in a separate flow from the center, so it is polled on its
        // own.
        assertEquals(0.2, waitFor { TaskManager.userAccountFlow.value }.wechatBalance, 0.0)
    }

    @Test
    fun withdrawToWechatThenItsOrderIsPolledToSuccess() {
        earn(0, 2, 4)
        val vm = WithdrawCenterViewModel()
        var applied: WithdrawApplyBean? = null
        vm.applyWithdraw(1) { applied = it }

        val bean = waitFor { applied }
        // The bean's amount, 0.3, equals the first cash option in the previous test.
        assertEquals(1, bean.status)
        assertEquals(0.3, bean.amount, 0.0)
        var polled: Boolean? = null
        vm.pollWithdrawOrderStatus(bean.transactionNo) { polled = it }
        assertTrue(waitFor { polled })
        // Balance after the withdrawal: 0.4 earned minus 0.3 withdrawn leaves 0.1.
        assertEquals(0.1, loadedCenter(vm).userRewardAccount!!.wechatBalance, 1e-9)
    }

    @Test
    fun depositMovesTheOfferedCashIntoThePiggyBank() {
        earn(0, 2, 4)
        val vm = WithdrawCenterViewModel()
        vm.initWithdrawCenter()
        assertEquals(0.4, loadedCenter(vm).piggyBankInfo!!.principalAmount, 1e-9)
        var done = false
        vm.depositPiggyBank { done = true }
        // takeIf yields null while done is false, which keeps waitFor polling.
        waitFor { done.takeIf { it } }

        // The center refreshes after the deposit callback, so the test waits for a state whose
        // piggy bank counts one stored deposit. By then the whole 0.4 offered has left the
        // balance.
        val center = waitFor { vm.uiState.value.withdrawCenter?.takeIf { it.piggyBankBaseInfo?.storingCount == 1 } }
        assertEquals(0.0, center.userRewardAccount!!.wechatBalance, 0.0)
    }
}
