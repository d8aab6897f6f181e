/*
 * Holds the earn page's task-center state and drives its countdown. loadPage fetches the center,
 * recomputes the time, watch-duration and coin-duration slots, and turns the server countdown into
 * an absolute end time in countdownEndAt. startCountdownTicker rebuilds the countdown text every
 * second from that end time. When the countdown reaches zero, refreshTimedCashFromTaskCenter
 * fetches the center again, replaces only the time slot, and restarts the ticker. Submit results
 * reach the state through updateTaskCenter, which patches the wallet first and then marks the
 * matching slot as claimed. The preClaiming and countdownRefreshing flags stop repeat calls while
 * a request is still in flight.
 */
package com.dradenor.drama.ui.earn

import androidx.lifecycle.viewModelScope
import com.dradenor.base.base.BaseViewModel
import com.dradenor.base.utils.SpUtils
import com.dradenor.drama.ad.AdManager
import com.dradenor.drama.bean.req.TaskClaimReq
import com.dradenor.drama.bean.res.TaskBubbleItemBean
import com.dradenor.drama.bean.res.TaskCenterBean
import com.dradenor.drama.bean.res.TaskClaimRes
import com.dradenor.drama.bean.res.TaskRes
import com.dradenor.drama.bean.res.TaskTimeSlotItemBean
import com.dradenor.drama.ext.launchRequest
import com.dradenor.drama.task.TaskManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.Locale
import java.util.concurrent.TimeUnit
import unnamed.ApiUtils
import unnamed.AppClock
import unnamed.DurationSlotMapper
import unnamed.EarnTaskState
import unnamed.TaskRepository
import unnamed.TimeSlotMatcher
import unnamed.toDisplay

/**
 * 赚钱页：任务中心加载，供各组件调用赚钱相关接口。
 */
class EarnViewModel : BaseViewModel() {

    /**
     * Created on first use and shared by loading, countdown refresh and every claim request.
     */
    private val taskRepository by lazy { TaskRepository() }

    /**
     * A null taskCenter means no load has succeeded yet, or the last load failed; updateTaskCenter
     * does nothing in that state.
     */
    private val _uiState  = MutableStateFlow(EarnTaskState(isLoading = false, taskCenter = null, errorMsg = null))
    val uiState: StateFlow<EarnTaskState> = _uiState.asStateFlow()

    /**
     * Holds "mm:ss" while a countdown runs, "00:00" while a refresh at zero is pending, and ""
     * when there is no countdown.
     */
    internal val _countdownText = MutableStateFlow("")
    val countdownText: StateFlow<String> = _countdownText.asStateFlow()

    /**
     * Holds the running one-second ticker; starting a new ticker cancels the old one, and
     * onCleared cancels it too.
     */
    internal var countdownJob: Job? = null
    internal var refreshJob: Job? = null
    /**
     * While true, further preClaimTask calls return null at once, with no request and no toast; it
     * is reset in finally.
     */
    private var preClaiming = false
    /**
     * An absolute wall-clock end time in epoch milliseconds, with 0 meaning no countdown; for
     * example, a countdown of 90 s gives now + 90000.
     */
    internal var countdownEndAt: Long = 0L
    /**
     * Set when a refresh at zero begins and cleared on every outcome, so repeat calls cannot start
     * a second refresh.
     */
    private var countdownRefreshing = false
    /**
     * Read whenever watch slots are mapped, both in loadPage and in refreshWatchDurationTasks, so
     * a change takes effect on the next mapping.
     */
    var durationEnabled = true

    /**
     * 拉取任务中心列表。
     */
    fun loadPage() {
        // Clears the old center so the UI shows a loading state instead of stale data.
        _uiState.update { it.copy(isLoading = true, taskCenter = null, errorMsg = null) }
        launchRequest(
            { taskRepository.fetchTaskCenter() },
            { result: TaskCenterBean? ->
                if (result == null) {
                    // A null result counts as a failure and shows a toast; the error branch below
                    // sets a message but shows no toast.
                    _uiState.update { it.copy(isLoading = false, taskCenter = null, errorMsg = "加载失败") }
                    showToast("加载失败")
                } else {
                    val enabled = durationEnabled
                    val displaySlots = TimeSlotMatcher.normalize(
                        result.timeSlot?.slots.orEmpty().map { it.toDisplay() }
                    )
                    // Refreshed before todaySec is read, so the watch slots and the coin slots are
                    // mapped against the same value.
                    AppClock.refresh()
                    val todaySec = AppClock.todaySec
                    val durationSlots = DurationSlotMapper.mapWatchSlots(
                        slots = result.durationSlot?.slots.orEmpty(),
                        todaySec = todaySec,
                        enabled = enabled
                    )
                    val coinSlots = DurationSlotMapper.mapCoinSlots(
                        slots = result.coinDurationSlot?.slots.orEmpty(),
                        todaySec = todaySec
                    )
                    // Only sections that are present get their slots replaced; a null section
                    // stays null.
                    val patchedCenter = result.copy(
                        timeSlot = result.timeSlot?.copy(slots = displaySlots),
                        durationSlot = result.durationSlot?.copy(slots = durationSlots),
                        coinDurationSlot = result.coinDurationSlot?.copy(slots = coinSlots)
                    )
                    // Sign-in is pushed to TaskManager and the new-user flag is saved before the
                    // new state is emitted.
                    TaskManager.updateSignIn(patchedCenter.signin)
                    SpUtils.putBoolean(
                        "key_finish_new_user_task",
                        patchedCenter.signin?.finishNewUserTask == true
                    )
                    val slot = patchedCenter.timeSlot
                    val countdownSec = slot?.countdown ?: 0L
                    // Server seconds become an absolute end time; for example, 125 s gives now +
                    // 125000 ms, and the text below reads "02:05".
                    countdownEndAt = if (countdownSec <= 0L) {
                        0L
                    } else {
                        System.currentTimeMillis() + countdownSec * 1000L
                    }
                    // Cleared so that the next time the countdown reaches zero, a refresh can
                    // start again.
                    countdownRefreshing = false
                    // Set at once so the UI does not wait a full tick for the first value.
                    _countdownText.value = if (countdownEndAt > 0L) {
                        formatRemain(TimeUnit.MILLISECONDS.toSeconds((countdownEndAt - System.currentTimeMillis()).coerceAtLeast(0L)))
                    } else {
                        ""
                    }
                    _uiState.update { it.copy(isLoading = false, taskCenter = patchedCenter, errorMsg = null) }
                    // Runs after the state is emitted; if countdownEndAt is 0, the ticker just
                    // clears the text and does not start.
                    startCountdownTicker()
                }
            },
            { err: Throwable ->
                _uiState.update {
                    // A null or blank exception message falls back to "加载失败".
                    it.copy(
                        isLoading = false,
                        taskCenter = null,
                        errorMsg = err.localizedMessage?.takeIf { msg -> msg.isNotBlank() } ?: "加载失败"
                    )
                }
            },
            true
        )
    }

    /**
     * 倒计时为 0 时从任务中心刷新 countdown，并同步更新本地时间段状态。
     */
    internal fun refreshTimedCashFromTaskCenter() {
        if (countdownRefreshing) return
        countdownRefreshing = true
        // Shows zero while the refetch is in flight.
        _countdownText.value = "00:00"
        // If an earlier refresh job is still running, this returns with the flag still set; that
        // job's callbacks clear it.
        if (refreshJob?.isActive == true) return
        refreshJob = launchRequest(
            { taskRepository.fetchTaskCenter() },
            { center: TaskCenterBean? ->
                if (center != null) {
                    // The new-user flag is saved even when the response has no time slot.
                    SpUtils.putBoolean(
                        "key_finish_new_user_task",
                        center.signin?.finishNewUserTask == true
                    )
                }
                val slot = center?.timeSlot
                // With no time slot, the ticker is not restarted, so the text stays "00:00" and
                // countdownEndAt keeps its old value.
                if (slot == null) {
                    countdownRefreshing = false
                } else {
                    val nowMs = System.currentTimeMillis()
                    // Only the time slot is rebuilt here; the watch and coin slots keep their
                    // state from the last load.
                    val latestSlots = TimeSlotMatcher.normalize(
                        slot.slots?.map { it.toDisplay() } ?: listOf()
                    )
                    // A countdown that is not positive sets the end to 0, and startCountdownTicker
                    // then clears the text.
                    if (slot.countdown > 0L) {
                        countdownEndAt = nowMs + slot.countdown * 1000L
                    } else {
                        countdownEndAt = 0L
                    }
                    countdownRefreshing = false
                    _countdownText.value = if (countdownEndAt > 0L) {
                        formatRemain(TimeUnit.MILLISECONDS.toSeconds((countdownEndAt - System.currentTimeMillis()).coerceAtLeast(0L)))
                    } else {
                        ""
                    }
                    // The whole time slot, including its countdown, replaces the old one, but only
                    // if a center exists; otherwise the refreshed data is dropped.
                    _uiState.update { state ->
                        val oldCenter = state.taskCenter
                        if (oldCenter != null) {
                            state.copy(
                                taskCenter = oldCenter.copy(
                                    timeSlot = slot.copy(slots = latestSlots)
                                )
                            )
                        } else {
                            state
                        }
                    }
                    startCountdownTicker()
                }
            },
            {
                // On failure only the flag is cleared; the ticker stays stopped on "00:00" until
                // the next loadPage.
                countdownRefreshing = false
            },
            false
        )
    }

    /**
     * 派发 UI 层对任务中心状态的修改。
     * [transform] 入参为当前 [TaskCenterBean]，返回新的 [TaskCenterBean]。
     */
    fun updateTaskCenter(transform: (TaskCenterBean) -> TaskCenterBean) {
        // The transform runs inside update, so it always sees the latest state.
        _uiState.update { state ->
            // The center takes the latest account, so a re-emit (refreshWatchDurationTasks on
            // resume) never brings the balance of an older load back.
            val current = state.taskCenter?.let { it.copy(userRewardAccount = TaskManager.userAccountFlow.value ?: it.userRewardAccount) }
            // With no center loaded, transform is not called and the state is unchanged.
            if (current != null) state.copy(taskCenter = transform(current)) else state
        }
    }

    /**
     * 按今日观看秒数重算观看时长任务与金币时长任务的展示状态。
     */
    fun refreshWatchDurationTasks(todaySec: Long) {
        // The caller supplies todaySec here, unlike loadPage, which reads it from AppClock.
        updateTaskCenter { center ->
            var next = center
            val durationSlot = center.durationSlot
            if (durationSlot != null) {
                next = next.copy(
                    durationSlot = durationSlot.copy(
                        slots = DurationSlotMapper.mapWatchSlots(
                            slots = durationSlot.slots.orEmpty(),
                            todaySec = todaySec,
                            enabled = durationEnabled
                        )
                    )
                )
            }
            val coinSlot = center.coinDurationSlot
            if (coinSlot != null) {
                next = next.copy(
                    coinDurationSlot = coinSlot.copy(
                        slots = DurationSlotMapper.mapCoinSlots(
                            slots = coinSlot.slots.orEmpty(),
                            todaySec = todaySec
                        )
                    )
                )
            }
            next
        }
    }

    /**
     * 链式领取请求，成功时返回非空白的按钮文案，否则返回 null。
     */
    suspend fun execChainClaimRequest(
        taskId: Long,
        userTaskId: Int?,
        taskCashNum: Double
    ): String? {
        // Rejects a non-positive id or amount without sending a request.
        if (taskId <= 0L || taskCashNum <= 0.0) return null
        return try {
            val req = TaskClaimReq(taskCashNum, taskId, userTaskId, null, null, true)
            // Only the first emission of the claim flow is used.
            val buttonText = taskRepository.taskClaim(req).first().buttonText
            if (buttonText.isBlank()) null else buttonText
        } catch (t: Throwable) {
            null
        }
    }

    /**
     * Sends one pre-claim, with millis as ecpm and userTaskId as round, and returns the raw
     * response, or null on a bad id, a repeat call or an error.
     */
    suspend fun preClaimTask(
        taskId: Long,
        userTaskId: Int?,
        millis: Double
    ): TaskClaimRes? {
        if (taskId <= 0) {
            showToast("任务信息异常")
            return null
        }
        if (preClaiming) return null
        preClaiming = true
        return try {
            val req = TaskClaimReq(
                ecpm = millis,
                taskId = taskId,
                round = userTaskId
            )
            val pre = taskRepository.taskClaim(req).first()
            pre
        } catch (t: Throwable) {
            // An error code of -1 shows no toast; any other code shows the server message.
            val code = ApiUtils.errorCode(t)
            if (code != -1) showToast(ApiUtils.errorMessage(t))
            null
        } finally {
            preClaiming = false
        }
    }

    /**
     * 启动1s 间隔的本地倒计时 ticker；[countdownEndAt] 为倒计时结束的绝对时刻。
     * 倒计时归零后拉一次任务中心刷新 slots。
     */
    internal fun startCountdownTicker() {
        // Only one ticker runs at a time, because any previous ticker is cancelled first.
        countdownJob?.cancel()
        if (countdownEndAt <= 0L) {
            _countdownText.value = ""
            return
        }
        // Launched in viewModelScope, so the ticker stops when the ViewModel is cleared.
        countdownJob = viewModelScope.launch {
            while (isActive) {
                val nowMs = System.currentTimeMillis()
                // Remaining time is read from the wall clock on each tick, so delay jitter does
                // not add up; toSeconds truncates, so 1999 ms gives 1 and 999 ms gives 0.
                val remainSec = TimeUnit.MILLISECONDS.toSeconds((countdownEndAt - nowMs).coerceAtLeast(0L))
                if (remainSec <= 0L) {
                    // The refresh runs on its own, and break ends this loop; a successful refresh
                    // starts a new ticker.
                    refreshTimedCashFromTaskCenter()
                    break
                }
                _countdownText.value = formatRemain(remainSec)
                delay(1000L)
            }
        }
    }

    /**
     * Marks every coin-duration item whose round matches as CLAIMED, after the wallet patch and
     * before onSuccess; taskCashNum defaults to the ecpm read at call time.
     */
    fun submitWatchCoinTask(
        taskId: Long,
        round: Int,
        userTaskId: Long? = null,
        currentCoNum: Int = 0,
        taskCashNum: Double = AdManager.currentEcpm(),
        cashMultiple: Double = 1.0,
        onSuccess: (TaskRes) -> Unit
    ) {
        submitTaskWithToast(
            taskId = taskId,
            userTaskId = userTaskId,
            currentCoNum = currentCoNum,
            taskCashNum = taskCashNum,
            roundNum = round,
            isPre = false,
            cashMultiple = cashMultiple
        ) { res ->
            updateTaskCenter { center ->
                val durationSlot = center.coinDurationSlot ?: return@updateTaskCenter center
                val updatedSlots = durationSlot.slots.orEmpty().map { item ->
                    if (item.round == round) item.copy(status = "CLAIMED") else item
                }
                center.copy(coinDurationSlot = durationSlot.copy(slots = updatedSlots))
            }
            onSuccess(res)
        }
    }

    fun submitBubbleCoinTask(
        item: TaskBubbleItemBean,
        listIndex: Int,
        roundNum: Int,
        taskCashNum: Double,
        cashMultiple: Double,
        onSuccess: (TaskRes) -> Unit
    ) {
        // Uses the item's own id if it is positive, then the bubble's id from the center, then 0,
        // which submitTaskWithToast rejects with a toast.
        val taskId = item.taskId.takeIf { it > 0L }
            ?: _uiState.value.taskCenter?.bubble?.taskId
            ?: 0L
        submitTaskWithToast(
            taskId = taskId,
            userTaskId = item.userTaskId,
            currentCoNum = listIndex,
            taskCashNum = taskCashNum,
            roundNum = roundNum,
            cashMultiple = cashMultiple
        ) { res ->
            updateTaskCenter { center ->
                center.markBubbleCoinClaimed(listIndex)
            }
            onSuccess(res)
        }
    }

    /**
     * Sign-in sends userTaskId 0, ecpm 0 and dayOffset as the round, and tells TaskManager before
     * onSuccess runs.
     */
    fun submitSignInTask(
        taskId: Long,
        dayOffset: Int,
        onSuccess: (TaskRes) -> Unit
    ) {
        submitTaskWithToast(
            taskId = taskId,
            userTaskId = 0L,
            taskCashNum = 0.0,
            roundNum = dayOffset
        ) { res ->
            TaskManager.signInSuccess(dayOffset)
            onSuccess(res)
        }
    }

    /**
     * The callback form of submission; isPre is sent as isFailAd, and onSuccess runs only after
     * the wallet patch, so it sees the updated balance.
     */
    fun submitTaskWithToast(
        taskId: Long,
        userTaskId: Long?,
        currentCoNum: Int? = 0,
        taskCashNum: Double,
        roundNum: Int = 0,
        isPre: Boolean = false,
        cashMultiple: Double = 1.0,
        onSuccess: ((TaskRes) -> Unit)? = null
    ) {
        // Rejected before any request is made, so neither callback runs.
        if (taskId <= 0) {
            showToast("任务信息异常")
            return
        }
        TaskManager.taskSubmit(
            taskId = taskId,
            userTaskId = userTaskId,
            round = roundNum,
            ecpm = taskCashNum,
            isFailAd = isPre,
            multiple = cashMultiple,
            onResult = { res ->
                val account = res.userRewardAccount
                if (account != null) updateTaskCenter { it.patchWalletFromSubmit(account) }
                onSuccess?.invoke(res)
            },
            onError = { t ->
                val code = ApiUtils.errorCode(t)
                if (code != -1) showToast(ApiUtils.errorMessage(t))
            }
        )
    }

    /**
     * 挂起版限时领现/金币公共提交流程，封装 [TaskManager.taskSubmit] +
     * [patchWalletFromSubmit] + [showToast]。成功返回 [TaskRes]，失败返回 null。
     */
    private suspend fun submitTaskWithToastAwait(
        taskId: Long,
        userTaskId: Long? = 0L,
        currentCoNum: Int? = 0,
        taskCashNum: Double,
        roundNum: Int = 0,
        isPre: Boolean = false,
        cashMultiple: Double = 1.0
    ): TaskRes? {
        // Same guard as the callback form, but it returns null.
        if (taskId <= 0) {
            showToast("任务信息异常")
            return null
        }
        // Wraps the callbacks in a suspend call; the isActive checks skip resuming after
        // cancellation, but the wallet patch still happens.
        return suspendCancellableCoroutine { cont ->
            TaskManager.taskSubmit(
                taskId = taskId,
                userTaskId = userTaskId,
                round = roundNum,
                ecpm = taskCashNum,
                isFailAd = isPre,
                multiple = cashMultiple,
                onResult = { res ->
                    res.userRewardAccount?.let { account ->
                        updateTaskCenter { it.patchWalletFromSubmit(account) }
                    }
                    if (cont.isActive) cont.resume(res)
                },
                onError = { t ->
                    val code = ApiUtils.errorCode(t)
                    if (code != -1) showToast(ApiUtils.errorMessage(t))
                    if (cont.isActive) cont.resume(null)
                }
            )
        }
    }

    /**
     * 提交限时领现时段任务，成功后用 [TimeSlotMatcher.markClaimed]
     * 把当前段标记为已领取。
     */
    suspend fun submitTimedCashTask(
        taskId: Long,
        currentCoNum: Int,
        claimedSlot: TaskTimeSlotItemBean,
        claimedListPosition: Int = -1,
        slotIdx: Long = 0L,
        canAutoClaim: Boolean = false,
        roundNum: Int,
        taskCashNum: Double,
        cashMultiple: Double = 1.0
    ): TaskRes? {
        // slotIdx is sent as userTaskId and canAutoClaim as isPre, which becomes isFailAd.
        val res = submitTaskWithToastAwait(
            taskId = taskId,
            userTaskId = slotIdx,
            currentCoNum = currentCoNum,
            taskCashNum = taskCashNum,
            roundNum = roundNum,
            isPre = canAutoClaim,
            cashMultiple = cashMultiple
        )
        // Marks the slot only after a successful submit; claimedListPosition defaults to -1 and is
        // passed to markClaimed as given.
        if (res != null) {
            updateTaskCenter { center ->
                val slot = center.timeSlot ?: return@updateTaskCenter center
                val items = slot.slots ?: emptyList()
                center.copy(
                    timeSlot = slot.copy(
                        slots = TimeSlotMatcher.markClaimed(items, claimedSlot, claimedListPosition)
                    )
                )
            }
        }
        return res
    }

    /**
     * 提交限时领币时段任务，语义同 [submitTimedCashTask]。
     */
    suspend fun submitTimedCoinTask(
        taskId: Long,
        currentCoNum: Int,
        claimedSlot: TaskTimeSlotItemBean,
        claimedListPosition: Int = -1,
        slotIdx: Long = 0L,
        canAutoClaim: Boolean = false,
        roundNum: Int,
        taskCashNum: Double,
        cashMultiple: Double = 1.0
    ): TaskRes? {
        // Same flow as the cash version, and it also marks the claim in timeSlot, not in
        // coinDurationSlot.
        val res = submitTaskWithToastAwait(
            taskId = taskId,
            userTaskId = slotIdx,
            currentCoNum = currentCoNum,
            taskCashNum = taskCashNum,
            roundNum = roundNum,
            isPre = canAutoClaim,
            cashMultiple = cashMultiple
        )
        if (res != null) {
            updateTaskCenter { center ->
                val slot = center.timeSlot ?: return@updateTaskCenter center
                val items = slot.slots ?: emptyList()
                center.copy(
                    timeSlot = slot.copy(
                        slots = TimeSlotMatcher.markClaimed(items, claimedSlot, claimedListPosition)
                    )
                )
            }
        }
        return res
    }

    /**
     * Always sends userTaskId 0 and marks every duration-slot item whose round matches as CLAIMED.
     */
    fun submitWatchShortCashTask(
        taskId: Long,
        round: Int,
        isPre: Boolean = false,
        currentCoNum: Int = 0,
        taskCashNum: Double = AdManager.currentEcpm(),
        cashMultiple: Double = 1.0,
        onSuccess: () -> Unit
    ) {
        submitTaskWithToast(
            taskId = taskId,
            userTaskId = 0L,
            currentCoNum = currentCoNum,
            taskCashNum = taskCashNum,
            roundNum = round,
            isPre = isPre,
            cashMultiple = cashMultiple
        ) {
            updateTaskCenter { center ->
                val durationSlot = center.durationSlot ?: return@updateTaskCenter center
                val updatedSlots = durationSlot.slots.orEmpty().map { slot ->
                    if (slot.round == round) slot.copy(status = "CLAIMED") else slot
                }
                center.copy(durationSlot = durationSlot.copy(slots = updatedSlots))
            }
            onSuccess()
        }
    }

    /**
     * Both the ticker and the refresh job are cancelled before the base class cleans up.
     */
    override fun onCleared() {
        countdownJob?.cancel()
        refreshJob?.cancel()
        super.onCleared()
    }

    companion object {
        /**
         * Minutes are not capped at 59, so 3725 s gives "62:05"; the digits follow the default
         * locale.
         */
        internal fun formatRemain(totalSeconds: Long): String {
            val minutes = totalSeconds / 60
            val seconds = totalSeconds % 60
            return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
        }
    }
}
