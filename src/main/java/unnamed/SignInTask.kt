/*
 * Decides whether the sign-in task may start, for callers using the DramaTask interface. canStart
 * checks its own valid and received flags, today's watched-ad count from AppClock, and whether a
 * valid NewUserRewardTask is registered. It also checks the ad-count condition of the first
 * signable day. markReceived and invalidate only set flags, and an invalidated instance never
 * starts again.
 */
package unnamed

import android.util.Log

import com.dradenor.drama.bean.res.TaskStatusItemBean

class SignInTask(private val task: TaskStatusItemBean) : DramaTask {

    private var valid = true
    var taskReceived = false
        private set

    override fun canStart(): Boolean {
        TaskLogger.log("SignInTask  isValid $valid ")
        if (!valid) return false

        // Once received, starting again needs at least one ad watched today.
        if (taskReceived && AppClock.todayLookAdCount <= 0) {
            TaskLogger.log("SignInTask not start for taskHasReceived  AppClock.todayLookAdCount <= 0 ")
            return false
        }

        val newUserRPTask = TaskRegistry.tasks.firstOrNull { it is NewUserRewardTask }
        if (newUserRPTask?.isValid() == true) {
            TaskLogger.log("SignInTask not start for newUserRPTask ")
            return false
        }

        val signableDay = task.days?.firstOrNull { it.canSign }
        // Before it is received, a missing signable day or a missing ad condition lets it start.
        if (!taskReceived && signableDay?.condition?.adCount == null) {
            return true
        }
        // A zero ad requirement lets it start whether received or not.
        if (signableDay?.condition?.adCount == 0) {
            return true
        }
        //根据签到的 条件里面 广告看的数量判断
        if (AppClock.todayLookAdCount > 0) {
            if (signableDay == null) {
                if (ApiEnvironment.defaultConfig.isDebug) {
                    Log.e("newUser--", "canSignInTask == null ")
                }
                return false
            }
            // With ads watched, the required count must be positive and not above today's count,
            // so 3 required with 2 watched returns false.
            val oldConditionAdCount = signableDay.condition?.adCount
            if (oldConditionAdCount == null) {
                if (ApiEnvironment.defaultConfig.isDebug) {
                    Log.e("newUser--", "canSignInTask.condition?.adCount == null")
                }
                return false
            } else if (oldConditionAdCount <= 0) {
                return false
            } else if (oldConditionAdCount > AppClock.todayLookAdCount) {
                if (ApiEnvironment.defaultConfig.isDebug) {
                    Log.e("newUser--", "SignInTask not start condition?.adCount  > todayLookAdCount")
                }
                return false
            }
        }
        // Reached with no ads watched only while not yet received, so a positive requirement of,
        // say, 3 still returns true.
        return true
    }

    override fun getTask(): TaskStatusItemBean = task

    override fun markReceived() {
        taskReceived = true
    }

    override fun invalidate() {
        valid = false
    }

    override fun isValid(): Boolean = valid
}
