package com.dradenor.drama.ui.earn

import android.os.Looper
import com.dradenor.drama.task.TaskManager
import com.dradenor.drama.bean.res.TaskRes
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import com.dradenor.novel.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInBackend

/** The earn page's data: the task center from the backend stand-in, a daily sign-in and a timed slot claimed from it. */
@RunWith(RobolectricTestRunner::class)
class EarnPageTest {
    @get:Rule
    val backend = StandInBackend()


    @Test
    fun pageLoadsSignsInAndClaimsATimedSlot() {
        val vm = EarnViewModel()
        vm.loadPage()
        val center = waitFor { vm.uiState.value.taskCenter }
        assertEquals(6, center.timeSlot!!.slots!!.size)
        assertTrue(waitFor { TaskManager.signInFlow.value }.days!![0].canSign)

        var signed = false
        vm.submitSignInTask(center.signin!!.taskId, 0) { signed = true }
        waitFor { signed.takeIf { it } }
        assertTrue(TaskManager.signInFlow.value!!.days!![0].signed)
        assertEquals(0.3, vm.uiState.value.taskCenter!!.userRewardAccount!!.redpacketBalance, 1e-9)

        val slot = center.timeSlot!!.slots!![0]
        var res: TaskRes? = null
        MainScope().launch { res = vm.submitTimedCashTask(center.timeSlot!!.taskId, 0, slot, 0, slot.index.toLong(), roundNum = 0, taskCashNum = 0.0) }
        waitFor { res }
        assertEquals("CLAIMED", vm.uiState.value.taskCenter!!.timeSlot!!.slots!![0].status)
        assertEquals(0.1, vm.uiState.value.taskCenter!!.userRewardAccount!!.wechatBalance, 1e-9)
    }
}
