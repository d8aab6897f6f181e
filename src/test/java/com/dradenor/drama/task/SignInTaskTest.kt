/*
 * Checks when SignInTask.canStart lets the sign-in fire. Each test uses a task with one signable
 * day, whose condition can require a number of ads watched today. The state lives in shared
 * singletons, TaskRegistry's task list and AppClock's ad count, so clear resets both before and
 * after every test. The cases cover the ad threshold, a task already marked received, and an open
 * NewUserRewardTask taking precedence.
 */
package com.dradenor.drama.task

import com.dradenor.drama.bean.res.TaskSignInConditionBean
import com.dradenor.drama.bean.res.TaskSignInDayBean
import com.dradenor.drama.bean.res.TaskStatusItemBean
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.AppClock
import unnamed.NewUserRewardTask
import unnamed.SignInTask
import unnamed.TaskRegistry

/** When the seven-day sign-in task may fire: ad conditions, a received task and the new-user task first. */
@RunWith(RobolectricTestRunner::class)
class SignInTaskTest {
    /**
     * A null adCount gives a day with no condition; otherwise the day requires that many ads
     * today.
     */
    private fun task(adCount: Int?) = SignInTask(TaskStatusItemBean(3L, days = listOf(
        TaskSignInDayBean(0, canSign = true, condition = adCount?.let { TaskSignInConditionBean(it) }))))

    /**
     * Running on both sides of each test keeps the registry and the ad count from leaking into
     * other tests or classes.
     */
    @Before
    @After
    fun clear() {
        TaskRegistry.tasks.clear()
        AppClock.todayLookAdCount = 0
    }

    @Test
    fun aDayWithAnAdConditionWaitsForEnoughAdsToday() {
        val sign = task(adCount = 2)
        AppClock.todayLookAdCount = 1
        assertFalse(sign.canStart())
        AppClock.todayLookAdCount = 2
        // With a condition of 2, one ad is too few and two are enough, so the threshold is
        // inclusive.
        assertTrue(sign.canStart())
    }

    @Test
    fun aReceivedTaskIsOfferedAgainOnlyAfterAnAdToday() {
        val sign = task(adCount = null)
        assertTrue(sign.canStart())
        sign.markReceived()
        // After markReceived, with zero ads watched today, the task is withheld.
        assertFalse(sign.canStart())
    }

    @Test
    fun anOpenNewUserTaskGoesFirst() {
        TaskRegistry.register(NewUserRewardTask(TaskStatusItemBean(2L, reward = 1.0)))
        // The condition of 0 ads is already met with a count of 0, so only the registered new-user
        // task can be what blocks the sign-in.
        assertFalse(task(adCount = 0).canStart())
    }
}
