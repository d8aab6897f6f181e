/*
 * Central task hub that holds the account, sign-in and raw task state and exposes them as
 * read-only flows. Loaded tasks enter through putTask, which stores the raw item, derives sign-in
 * state for the sign-in task and registers a task object in TaskRegistry by id. Submits, claims
 * and sign-ins are launched on one Main-dispatched scope and delegate to package functions or
 * collectors, which write back into userAccountState and the event flows. Two stored flags decide
 * whether a fail-ad reward claim is sent.
 */
package com.dradenor.drama.task

import android.util.Log
import com.dradenor.base.utils.SpUtils
import com.dradenor.drama.bean.req.TaskClaimReq
import com.dradenor.drama.bean.req.TaskSubmitReq
import com.dradenor.drama.bean.res.AdvanceSigninBean
import com.dradenor.drama.bean.res.AppConfigBean
import com.dradenor.drama.bean.res.TaskClaimRes
import com.dradenor.drama.bean.res.TaskRes
import com.dradenor.drama.bean.res.TaskSignInBean
import com.dradenor.drama.bean.res.TaskStatusItemBean
import com.dradenor.drama.bean.res.UserAccountBean
import com.dradenor.drama.ui.newuser.NewUserTaskHolder
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import unnamed.CoinProgressTracker
import unnamed.LoggingExceptionHandler
import unnamed.LuckyTask
import unnamed.MutableStateFlowFactory
import unnamed.NewUserRewardTask
import unnamed.SignInTask
import unnamed.TaskLogger
import unnamed.TaskRegistry
import unnamed.TaskRepository
import unnamed.createSharedFlow

/**
 * 任务频道：管理任务状态、提交任务、签到等功能。
 */
object TaskManager {

    var appConfig: AppConfigBean? = null

    /** 按 taskId 存储的原始任务数据，供需要直接读取字段的调用方使用 */
    val taskMap = ConcurrentHashMap<Long, TaskStatusItemBean>()

    internal val taskStore = TaskRepository()

    /**
     * Each launch here starts on the Main dispatcher unless the call overrides it, as
     * cancelTodayCalendarReminder does with IO.
     */
    internal val scope = CoroutineScope(LoggingExceptionHandler.createEmptyHolder() + Dispatchers.Main)

    /**
     * Internal so that collectors in this package can write it, while outside code only reads
     * userAccountFlow.
     */
    internal val userAccountState = MutableStateFlowFactory.create<UserAccountBean?>(null)
    val userAccountFlow = userAccountState.asStateFlow()

    /**
     * Set up with no replay, one extra buffer slot and DROP_OLDEST, so a new subscriber sees no
     * earlier event and a slow collector loses older events in favour of newer ones.
     */
    internal val rewardEvents = createSharedFlow<Any>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val rewardEventFlow = rewardEvents.asSharedFlow()

    /**
     * Buffered the same way as rewardEvents; fail-ad claim results are emitted here.
     */
    internal val taskEvents = createSharedFlow<Any>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val taskEventFlow = taskEvents.asSharedFlow()

    /**
     * 获取签到详情
     */
    private val signInState = MutableStateFlowFactory.create<TaskSignInBean?>(null)
    val signInFlow = signInState.asStateFlow()

    fun advanceSignin(
        rewardType: Int,
        onSuccess: ((AdvanceSigninBean) -> Unit)?,
        onError: ((Throwable) -> Unit)?
    ) {
        Log.i("TaskManager", "advanceSignin: rewardType=$rewardType")
        scope.launch {
            // Errors go to advanceSigninErrorHandler along with onError. Each emitted bean goes
            // through AdvanceSigninCollector, which updates the balances and refreshes task
            // status.
            taskStore.advanceSignin(rewardType).catch { advanceSigninErrorHandler(it, onError) }.collect(AdvanceSigninCollector(onSuccess))
        }
    }

    fun getRewardFailTask(
        unitId: Long?,
        userTaskId: Long? = null,
        round: Int? = null,
        ecpm: Double
    ) {
        // The claim always uses task id 15, the same id for which TaskSubmitCollector sets the
        // fail-ad flag after a submit.
        val req = TaskClaimReq(ecpm, 15L, round, unitId, userTaskId)
        Log.i(
            "TaskManager",
            "getRewardFailTask: hasFinishOneTimeFailAdTask " +
                SpUtils.getBoolean("key_has_finish_one_time_fail_ad_task", false) +
                "  hasFinishOneTimeNormalAdTask" +
                SpUtils.getBoolean("key_has_finish_one_time_normal_ad_task", false)
        )
        // 未完成过失败广告任务，或已完成过普通广告任务时才请求
        if (!SpUtils.getBoolean("key_has_finish_one_time_fail_ad_task", false) ||
            SpUtils.getBoolean("key_has_finish_one_time_normal_ad_task", false)
        ) {
            // The claim is sent only when the fail-ad flag is unset or the normal-ad flag is set.
            // setFinishOneTimeFailAdTask(true) also clears the normal flag, so no further claim
            // goes out until setFinishOneTimeNormalAdTask(true) is called.
            scope.launch {
                taskStore.taskClaim(req).catch { rewardFailTaskErrorHandler(it) }.collect { taskEvents.emit(it) }
            }
        }
    }

    /**
     * 签到成功后更新本地签到状态，并取消当天的日历提醒
     */
    fun signInSuccess(dayOffset: Int) {
        // Does nothing until sign-in data has been loaded. Each call adds one to consecutiveDays,
        // so two calls on the same day count twice (3 becomes 5). canSign is cleared on every day,
        // and only the day whose offset matches dayOffset is marked signed.
        val value = signInState.value ?: return
        val consecutiveDays = value.consecutiveDays + 1
        val days = (value.days ?: emptyList()).map { bean ->
            if (bean.dayOffset == dayOffset) {
                bean.copy(signed = true, canSign = false)
            } else {
                bean.copy(canSign = false)
            }
        }
        signInState.value = value.copy(consecutiveDays = consecutiveDays, days = days)
        // A stored id of -1 or 0 means there is no reminder, so nothing is cancelled.
        val eventId = SpUtils.getLong("key_signin_calendar_event_id", -1L)
        if (eventId > 0L) {
            cancelTodayCalendarReminder(eventId)
        }
    }

    private fun cancelTodayCalendarReminder(eventId: Long) {
        // Runs the calendar work on IO. The package-level function is called by its full name
        // because this private one of the same name would otherwise shadow it.
        scope.launch(Dispatchers.IO) {
            com.dradenor.drama.task.cancelTodayCalendarReminder(eventId)
        }
    }

    fun putTask(taskId: Long, item: TaskStatusItemBean) {
        Log.i("TaskManager", "putTask: taskId=$taskId isSignTask=${taskId == 3L}")
        taskMap[taskId] = item
        // Id 3 is the sign-in task here. Its item only replaces sign-in state when it has a
        // non-empty days list, with cycleStartDay defaulting to 1 and consecutiveDays to 0.
        if (taskId == 3L) {
            val days = item.days
            val bean = if (!days.isNullOrEmpty()) {
                TaskSignInBean(
                    taskId = item.taskId,
                    cycleStartDay = item.cycleStartDay ?: 1,
                    consecutiveDays = item.consecutiveDays ?: 0,
                    nextWithdrawDays = item.nextWithdrawDays,
                    nextWithdrawAmount = item.nextWithdrawAmount,
                    days = days
                )
            } else {
                null
            }
            if (bean != null) {
                updateSignIn(bean)
            }
        }
        TaskLogger.log("generate new task start: ${item.taskId} $item")
        // Only ids 2, 3, 5 and 6 get a task object; any other id is kept in taskMap alone. Each
        // putTask call for these ids makes a new register call.
        when (item.taskId) {
            2L -> {
                TaskRegistry.register(NewUserRewardTask(item))
                NewUserTaskHolder.item = item
                NewUserTaskHolder.notifyChanged()
                TaskLogger.log("generate new user task: NEW_USER_RED_PACKET_TASK_ID")
            }
            3L -> {
                TaskRegistry.register(SignInTask(item))
                TaskLogger.log("generate watch ad task: SIGN_TASK_ID")
            }
            6L -> {
                TaskRegistry.register(LuckyTask(item))
                TaskLogger.log("generate circle ad task: LUCKY_TASK_ID")
            }
            5L -> {
                TaskRegistry.register(CoinProgressTracker(item))
                TaskLogger.log("generate signIn task: COIN_PROGRESS_TASK_ID")
            }
        }
    }

    /**
     * 提交任务
     */
    fun taskSubmit(
        taskId: Long,
        userTaskId: Long?,
        round: Int? = 0,
        ecpm: Double,
        adType: Int = 0,
        isFailAd: Boolean = false,
        price: Double? = null,
        multiple: Double = 1.0,
        onResult: ((TaskRes) -> Unit)?,
        onError: ((Throwable) -> Unit)? = null
    ) {
        val req = TaskSubmitReq(ecpm, taskId, userTaskId, round, isFailAd, adType, price, multiple)
        Log.i(
            "TaskManager",
            "taskSubmit: taskId=${req.taskId}, userTaskId=${req.userTaskId}, round=${req.round}, adType=${req.adType} ecpm= ${req.ecpm} multiple = ${req.multiple} "
        )
        // Returns at once; the launched package function receives onError before onResult, and
        // results arrive later on Main.
        scope.launch {
            com.dradenor.drama.task.taskSubmit(req, onError, onResult)
        }
    }

    /**
     * 领取任务（预领取、链式领取）
     */
    fun taskClaim(req: TaskClaimReq, onFailure: ((Throwable) -> Unit)?, onSuccess: (TaskClaimRes) -> Unit) {
        scope.launch {
            com.dradenor.drama.task.taskClaim(req, onFailure, onSuccess)
        }
    }

    fun refreshTaskStatus() {
        scope.launch {
            com.dradenor.drama.task.refreshTaskStatus()
        }
    }

    fun handleAutoExchangeCoin() {
        scope.launch {
            com.dradenor.drama.task.handleAutoExchangeCoin()
        }
    }

    fun setFinishOneTimeFailAdTask(finished: Boolean) {
        Log.i("TaskManager", "upFinishOneTimeFailAdTask $finished}")
        // Setting the fail-ad flag to true also clears the normal-ad flag, which getRewardFailTask
        // reads to allow the next claim; setting it to false leaves the normal flag as it is.
        SpUtils.putBoolean("key_has_finish_one_time_fail_ad_task", finished)
        if (finished) {
            setFinishOneTimeNormalAdTask(false)
        }
    }

    fun setFinishOneTimeNormalAdTask(finished: Boolean) {
        Log.i("TaskManager", "upFinishOneTimeNormalAdTask $finished}")
        SpUtils.putBoolean("key_has_finish_one_time_normal_ad_task", finished)
    }

    fun setFinishLuckyRewardTask(finished: Boolean) {
        Log.i("TaskManager", "upFinishLuckyRewardTask $finished")
        SpUtils.putBoolean("key_has_finish_lucky_reward_task", finished)
    }

    /**
     * 更新签到详情，新数据缺少提现天数或金额时沿用当前值
     */
    fun updateSignIn(bean: TaskSignInBean?) {
        if (bean == null) {
            return
        }
        val value = signInState.value
        // A missing withdraw day count or amount keeps the current value. For example, current
        // days 3 with new null stays 3, while a new 5 replaces it. With no current state, both
        // stay null.
        val nextWithdrawDays = bean.nextWithdrawDays ?: value?.nextWithdrawDays
        val nextWithdrawAmount = bean.nextWithdrawAmount ?: value?.nextWithdrawAmount
        signInState.value = bean.copy(
            nextWithdrawDays = nextWithdrawDays,
            nextWithdrawAmount = nextWithdrawAmount
        )
    }
}
