/*
 * Drives TaskManager against the server held by the StandInBackend rule and checks each result
 * through its callbacks and its flows: signInFlow, userAccountFlow and taskEventFlow. Each test
 * starts an asynchronous call, then uses waitFor to block until the awaited value exists before
 * asserting on it. The reward-fail test depends on call order: the fail flag is set before the
 * first claim and the normal flag before the second. TaskManager's members are reached directly
 * rather than through an instance, so its state is shared by every test in the class.
 */
package com.dradenor.drama.task

import android.os.Looper
import com.dradenor.drama.bean.req.TaskClaimReq
import com.dradenor.drama.bean.res.TaskClaimRes
import com.dradenor.drama.bean.res.TaskRes
import com.dradenor.novel.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlinx.coroutines.launch
import rxhttp.wrapper.param.RxHttp
import server.StandInBackend
import unnamed.ApiUtils
import unnamed.SignInTask
import unnamed.TaskRegistry

/** The task engine against the backend stand-in: status registry, submit, sign-in and the reward-fail gate. */
@RunWith(RobolectricTestRunner::class)
class TaskManagerTest {
    @get:Rule
    val backend = StandInBackend()


    @Test
    fun statusRefreshRegistersTheSignInTaskAndItsDays() {
        TaskManager.refreshTaskStatus()

        // The refresh answers asynchronously, so signInFlow is read only after waitFor gets a
        // value back from it.
        val signIn = waitFor { TaskManager.signInFlow.value }
        assertEquals(7, signIn.days!!.size)
        assertTrue(TaskRegistry.tasks.any { it is SignInTask })
        // Signing day index 0 should both mark that day as signed and raise consecutiveDays from
        // nothing to 1.
        TaskManager.signInSuccess(0)
        assertTrue(TaskManager.signInFlow.value!!.days!![0].signed)
        assertEquals(1, TaskManager.signInFlow.value!!.consecutiveDays)
    }

    @Test
    fun timedCashSubmitCreditsTheAccount() {
        var res: TaskRes? = null
        // A successful submit must reach two places: the TaskRes handed to onResult and the
        // wechatBalance in userAccountFlow, both 0.1.
        TaskManager.taskSubmit(7L, 0L, 0, ecpm = 0.0, onResult = { res = it })

        assertEquals(0.1, waitFor { res }.cash, 0.0)
        assertEquals(0.1, waitFor { TaskManager.userAccountFlow.value }.wechatBalance, 0.0)
    }

    @Test
    fun refusedSubmitReachesOnErrorWithTheServerCode() {
        var error: Throwable? = null
        // This is the same submit with 99 as the second argument, which the server refuses.
        // onResult is null, so only onError fires, and ApiUtils.errorCode reads the server's 1004
        // out of the throwable.
        TaskManager.taskSubmit(7L, 99L, 0, ecpm = 0.0, onResult = null, onError = { error = it })

        assertEquals(1004, ApiUtils.errorCode(waitFor { error }))
    }

    @Test
    fun rewardFailClaimIsSkippedAfterAFailAdTaskUntilANormalAdTask() {
        var event: Any? = null
        // The collector is launched before any claim, so no event can be emitted unseen;
        // job.cancel at the end stops it outliving the test.
        val job = TaskManager.scope.launch { TaskManager.taskEventFlow.collect { event = it } }
        TaskManager.setFinishOneTimeFailAdTask(true)
        TaskManager.getRewardFailTask(unitId = 1L, ecpm = 10.0)
        // There is no event to wait for here, so the test waits a fixed 300 ms and then drains the
        // main looper. A claim still in flight has had its chance to emit, and the null check
        // below therefore means it was skipped.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(event)

        TaskManager.setFinishOneTimeNormalAdTask(true)
        TaskManager.getRewardFailTask(unitId = 1L, ecpm = 10.0)
        assertTrue(waitFor { event } is TaskClaimRes)
        job.cancel()
    }

    @Test
    fun submitThenClaimClaimsOnlyWithAPositiveNextEcpm() {
        var got: Pair<TaskRes, TaskClaimRes?>? = null
        // The callback is invoked directly with an empty TaskRes. NaN > 0 is false, so a NaN next
        // ecpm leaves the claim half of the pair null; 12.0 is positive and yields a claim of 300
        // coins.
        TaskSubmitCallback(true, TaskClaimReq(0.0, 6L), Double.NaN) { r, c -> got = r to c }(TaskRes())
        assertNull(got!!.second)

        got = null
        TaskSubmitCallback(true, TaskClaimReq(0.0, 6L), 12.0) { r, c -> got = r to c }(TaskRes())
        assertEquals(300, waitFor { got }.second!!.coin)
    }
}
