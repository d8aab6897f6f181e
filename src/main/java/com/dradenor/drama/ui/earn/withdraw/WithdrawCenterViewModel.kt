/*
 * Runs the withdraw center screen. It loads center data into a StateFlow of UI state and sends a
 * one-time piggy bank claimable event through a buffered channel. It also posts withdraw, sign-in,
 * rate upgrade, piggy bank deposit and coin exchange requests through the shared request helper,
 * and most successful changes trigger a fresh center load. After a withdraw, callers can poll the
 * order every 3 000 ms until it reaches status 1 or 2 or a 180 000 ms deadline, and pollJob holds
 * at most one such poll. Wherever todaySec is sent to the server, AppClock.refresh() is called
 * before it is read.
 */
package com.dradenor.drama.ui.earn.withdraw

import android.os.SystemClock
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.dradenor.base.base.BaseViewModel
import com.dradenor.drama.bean.req.BaseReq
import com.dradenor.drama.bean.req.ExchangeCoinToCashReq
import com.dradenor.drama.bean.req.PiggyBankDepositReq
import com.dradenor.drama.bean.req.WithdrawApplyReq
import com.dradenor.drama.bean.res.AdvanceSigninBean
import com.dradenor.drama.bean.res.ExchangeCoinToCashBean
import com.dradenor.drama.bean.res.PiggyBankDepositBean
import com.dradenor.drama.bean.res.PiggyBankInfoBean
import com.dradenor.drama.bean.res.PiggyBankRangeBean
import com.dradenor.drama.bean.res.WithdrawApplyBean
import com.dradenor.drama.bean.res.WithdrawCenterBean
import com.dradenor.drama.ext.request
import com.dradenor.drama.task.TaskManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import rxhttp.asFlow
import rxhttp.wrapper.param.RxHttp
import rxhttp.toResponse
import unnamed.ApiEnvironment
import unnamed.ApiUtils
import unnamed.AppClock
import unnamed.FinancialRepository
import unnamed.PiggyBankClaimable
import unnamed.TaskRepository
import unnamed.WithdrawCenterUiState

class WithdrawCenterViewModel : BaseViewModel() {

    /**
     * Each repository is built only on first use, and financialRepository exposes that same cached
     * instance rather than a new one.
     */
    private val financialRepositoryLazy = lazy { FinancialRepository() }
    private val taskRepositoryLazy = lazy { TaskRepository() }

    val financialRepository: FinancialRepository
        get() = financialRepositoryLazy.value

    /**
     * Every later change goes through update with copy, so fields not named in a copy keep their
     * previous values.
     */
    private val _uiState = MutableStateFlow(WithdrawCenterUiState(false, null, null))
    val uiState = _uiState.asStateFlow()

    /**
     * The buffer lets send in initWithdrawCenter return without waiting when no collector is
     * active yet, and receiveAsFlow hands each event to only one collector.
     */
    private val _events = Channel<PiggyBankClaimable>(Channel.BUFFERED)
    val events = _events.receiveAsFlow()

    private var pollJob: Job? = null

    /**
     * The piggy bank check finishes before the center load starts, and runCatching swallows any
     * failure of that check so the load still runs.
     */
    fun initWithdrawCenter() {
        viewModelScope.launch {
            runCatching { financialRepositoryLazy.value.withdrawPiggyBank().first() }
                .onSuccess { response ->
                    val detail = response.detail
                    if (response.claimable && detail != null) {
                        _events.send(PiggyBankClaimable(detail))
                    }
                }
            loadWithdrawCenterInternal()
        }
    }

    // 加载提现中心数据
    fun loadWithdrawCenter(onSuccess: ((WithdrawCenterBean?) -> Unit)? = null) {
        // The callback runs after the load finishes and receives null when the request fails or
        // returns no body.
        viewModelScope.launch {
            val bean = loadWithdrawCenterInternal()
            onSuccess?.invoke(bean)
        }
    }

    /** 私有辅助函数：执行加载并返回结果 */
    private suspend fun loadWithdrawCenterInternal(): WithdrawCenterBean? {
        // Refreshing first means the todaySec passed below reflects the current clock, not a stale
        // cached value.
        AppClock.refresh()
        // Clearing errorMessage here stops an earlier failure from showing while the new load is
        // in flight.
        _uiState.update { it.copy(isLoading = true, errorMessage = null) }
        // ── 异步请求 ─────────────────
        val result = runCatching {
            // todaySec is read after AppClock.refresh() above. The same order is used in
            // applyWithdraw.
            financialRepositoryLazy.value.fetchWithdrawCenter(AppClock.todaySec.toInt()).first()
        }

        // A successful call with a null body counts as a failure: the state gets an error and a
        // toast is shown.
        result.onSuccess { bean ->
            if (bean == null) {
                _uiState.update { it.copy(isLoading = false, errorMessage = "加载失败") }
                showToast("加载失败")
            } else {
                _uiState.update { it.copy(isLoading = false, withdrawCenter = bean, errorMessage = null) }

                // 访问 signinInfo
                val signInfoToUse = bean.signinInfo
                // signInfoToUse is the same value as bean.signinInfo, so the log prints one value
                // twice.
                android.util.Log.i("WithdrawCenterVM", "withdrawcenter signinInfo=${bean.signinInfo}, used=$signInfoToUse")

                // 直接用返回的 signinInfo + userRewardAccount 更新全局任务状态
                TaskManager.updateSignIn(signInfoToUse)

                // This overwrites the shared account state with whatever the response holds,
                // including null.
                TaskManager.userAccountState.value = bean.userRewardAccount
            }
        }.onFailure { e ->
            _uiState.update {
                it.copy(
                    isLoading = false,
                    errorMessage = ApiUtils.errorMessage(e).ifBlank { "加载失败" }
                )
            }
            // An error code of -1 suppresses only the toast. errorMessage is still set, and it
            // falls back to the default text when the message is blank.
            if (ApiUtils.errorCode(e) != -1) showToast(ApiUtils.errorMessage(e))
        }
        // Returns null for both a failed request and a null body, so callers cannot tell the two
        // apart.
        return result.getOrNull()
    }

    /**
     * 申领提现。成功后刷新中心数据。
     *
     * @param withdrawType 提现档位
     * @param onSuccess 成功回调，返回 WithdrawApplyBean（含 status/amount/transactionNo/wxPayResponse）
     */
    fun applyWithdraw(withdrawType: Int, onSuccess: (WithdrawApplyBean) -> Unit) {
        // The refresh runs before both the log and the request body read todaySec, so both use the
        // same refreshed value.
        AppClock.refresh()
        _uiState.update { it.copy(isLoading = true) }
        android.util.Log.i("WithdrawCenterVM", "applyWithdraw start withdrawType=$withdrawType watch=${AppClock.todaySec.toInt()}s")

        // The request helper runs the flow returned by block and routes the result to onSuccess or
        // onError. isShowDialog = true is passed to it.
        request(
            block = {
                val url = (if (ApiEnvironment.defaultConfig.isTest) "https://api-test.example/drama-service"
                else "https://api.example/drama-service") + "/api/financial/withdrawapply"
                val req = BaseReq(WithdrawApplyReq(withdrawType, AppClock.todaySec.toInt()))
                RxHttp.postEncryptJson(url)
                    .addAll(ApiUtils.toParams(req))
                    .toResponse<WithdrawApplyBean>()
                    .asFlow()
                    .flowOn(Dispatchers.IO)
            },
            onSuccess = { bean ->
                _uiState.update { it.copy(isLoading = false) }
                if (bean == null) {
                    // A null body clears isLoading but never calls onSuccess, so the caller is not
                    // told the withdraw failed.
                    android.util.Log.e("WithdrawCenterVM", "applyWithdraw failed: response bean is null")
                    showToast("提现失败")
                } else {
                    android.util.Log.i(
                        "WithdrawCenterVM",
                        "applyWithdraw response status=${bean.status} amount=${bean.amount} transactionNo=${bean.transactionNo} wxPayResponse=${bean.wxPayResponse != null}"
                    )
                    // 提现后刷新中心数据
                    loadWithdrawCenter()
                    // loadWithdrawCenter only launches a coroutine, so this callback runs before
                    // the reloaded data arrives.
                    onSuccess(bean)
                }
            },
            isShowDialog = true,
            onError = { err ->
                android.util.Log.e("WithdrawCenterVM", "applyWithdraw request error", err)
                _uiState.update { it.copy(isLoading = false) }
                // The server's refusal (e.g. too little balance) is shown as the center load shows its errors.
                if (ApiUtils.errorCode(err) != -1) showToast(ApiUtils.errorMessage(err))
            }
        )
    }

    /** 签到奖励领取 */
    fun advanceSignin(rewardType: Int, onSuccess: (AdvanceSigninBean) -> Unit, onError: (Throwable) -> Unit = {}) {
        // A null body only shows a toast. Neither callback fires, and the default onError ignores
        // request errors.
        _uiState.update { it.copy(isLoading = true) }
        request(
            block = { taskRepositoryLazy.value.advanceSignin(rewardType) },
            onSuccess = { bean ->
                _uiState.update { it.copy(isLoading = false) }
                if (bean == null) {
                    showToast("签到失败")
                } else {
                    onSuccess(bean)
                }
            },
            isShowDialog = true,
            onError = { err ->
                _uiState.update { it.copy(isLoading = false) }
                onError(err)
            }
        )
    }

    /**
     * 取消正在进行的提现结果轮询。
     */
    fun cancelWithdrawPolling() {
        // Logs only when a poll exists. Calling cancel on a null job does nothing, so calling this
        // twice is harmless.
        if (pollJob != null) {
            android.util.Log.i("WithdrawCenterVM", "cancelWithdrawPolling")
        }
        pollJob?.cancel()
        pollJob = null
    }

    /** 提现档位/费率提升（POST /api/financial/upgradewithdrawrate） */
    fun upgradeWithdrawRate(onSuccess: (Boolean) -> Unit, onError: (Throwable) -> Unit = {}) {
        // A null body reaches onSuccess as false. This method never changes isLoading.
        request(
            block = {
                val url = (if (ApiEnvironment.defaultConfig.isTest) "https://api-test.example/drama-service"
                else "https://api.example/drama-service") + "/api/financial/upgradewithdrawrate"
                RxHttp.postEncryptJson(url)
                    .toResponse<Boolean>()
                    .asFlow()
                    .flowOn(Dispatchers.IO)
            },
            onSuccess = { success ->
                onSuccess(success == true)
            },
            isShowDialog = true,
            onError = { err -> onError(err) }
        )
    }

    /**
     * 轮询提现订单状态
     */
    fun pollWithdrawOrderStatus(transactionNo: String, onResult: (Boolean) -> Unit) {
        // A blank number reports false right away without starting a coroutine or cancelling an
        // existing poll.
        if (transactionNo.isBlank()) {
            android.util.Log.e("WithdrawCenterVM", "pollWithdrawOrderStatus abort: blank transactionNo")
            onResult(false)
            return
        }
        // 重复发起时先取消上一次轮询
        cancelWithdrawPolling()

        android.util.Log.i(
            "WithdrawCenterVM",
            "pollWithdrawOrderStatus start transactionNo=$transactionNo interval=${WITHDRAW_POLL_INTERVAL_MS}ms timeout=${WITHDRAW_POLL_TIMEOUT_MS}ms"
        )
        // Assigning the job here lets cancelWithdrawPolling or a later call to this method stop
        // it.
        pollJob = viewModelScope.launch {
            // elapsedRealtime is monotonic, so changing the wall clock cannot shorten or extend
            // the 180 000 ms limit.
            val deadline = SystemClock.elapsedRealtime() + WITHDRAW_POLL_TIMEOUT_MS
            var round = 0
            while (isActive) {
                round++
                val response = runCatching {
                    // A failed query becomes null and is logged, and the loop retries on the next
                    // round instead of ending.
                    financialRepositoryLazy.value.queryWithdrawOrderStatus(transactionNo).first()
                }.onFailure { err ->
                    android.util.Log.w("WithdrawCenterVM", "poll round=$round query error, will retry", err)
                }.getOrNull()

                if (response != null) {
                    android.util.Log.i(
                        "WithdrawCenterVM",
                        "poll round=$round status=${response.status} failReason=${response.failReason} transactionNo=$transactionNo"
                    )
                    // Any status other than 1 or 2, such as a pending value, falls through to the
                    // timeout check and keeps polling.
                    when (response.status) {
                        1 -> {
                            android.util.Log.i("WithdrawCenterVM", "poll success transactionNo=$transactionNo round=$round")
                            // Clearing pollJob before returning stops a later
                            // cancelWithdrawPolling from logging or cancelling a job that has
                            // already finished.
                            pollJob = null
                            onResult(true)
                            return@launch
                        }
                        2 -> {
                            android.util.Log.w("WithdrawCenterVM", "poll failed status=2 reason=${response.failReason} transactionNo=$transactionNo")
                            pollJob = null
                            onResult(false)
                            return@launch
                        }
                    }
                }

                // 超时判定（按真实流逝时间）
                if (SystemClock.elapsedRealtime() + WITHDRAW_POLL_INTERVAL_MS >= deadline) {
                    // Reached when the next wait would hit the deadline. With instant queries,
                    // round n checks at 3 000 × (n − 1) ms, so 3 000 × n ≥ 180 000 first holds at
                    // n = 60, making 60 queries in all. Slower queries mean fewer rounds.
                    android.util.Log.w("WithdrawCenterVM", "poll timeout after ${WITHDRAW_POLL_TIMEOUT_MS}ms transactionNo=$transactionNo")
                    pollJob = null
                    onResult(false)
                    return@launch
                }
                delay(WITHDRAW_POLL_INTERVAL_MS)
            }
        }
    }

    /**
     * Cancels the poll and clears pollJob when the ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        cancelWithdrawPolling()
    }

    companion object {
        /**
         * These values set the poll spacing and the overall limit used in pollWithdrawOrderStatus.
         * Together they allow at most 60 rounds.
         */
        const val WITHDRAW_POLL_INTERVAL_MS: Long = 3_000L
        const val WITHDRAW_POLL_TIMEOUT_MS: Long = 180_000L
    }

    /** 将当前存钱罐收益存入存钱罐（POST /api/financial/piggybankdeposit） */
    fun depositPiggyBank(onSuccess: () -> Unit) {
        // Depositing needs loaded center data that includes piggyBankInfo. Without it, only a
        // toast is shown.
        val info = _uiState.value.withdrawCenter?.piggyBankInfo ?: run {
            showToast("暂无可存入的存钱罐")
            return
        }
        // No onError is passed, so failures get the helper's default handling. isLoading is never
        // changed here. onSuccess reloads the center and calls back even when the body is null.
        request(
            block = {
                val principalAmount = info.principalAmount
                val storageDays = info.storageDays
                val rate = info.rate
                val url = (if (ApiEnvironment.defaultConfig.isTest) "https://api-test.example/drama-service"
                else "https://api.example/drama-service") + "/api/financial/piggybankdeposit"
                val req = BaseReq(PiggyBankDepositReq(principalAmount, storageDays, rate))
                Log.i("FinancialRepository", "POST $url amount=$principalAmount storageDays=$storageDays rate=$rate")
                RxHttp.postEncryptJson(url)
                    .addAll(ApiUtils.toParams(req))
                    .toResponse<PiggyBankDepositBean>()
                    .asFlow()
                    .flowOn(Dispatchers.IO)
            },
            onSuccess = { bean ->
                if (bean != null) {
                    // After storing claimedSinceLast, the range and info are reset to defaults so
                    // stale deposit values are not shown while the reload runs.
                    AppClock.setPiggyBankSinceLast(bean.claimedSinceLast)
                    _uiState.update { s ->
                        s.copy(
                            withdrawCenter = s.withdrawCenter?.copy(
                                piggyBankRange = PiggyBankRangeBean(),
                                piggyBankInfo = PiggyBankInfoBean()
                            )
                        )
                    }
                }
                loadWithdrawCenter()
                onSuccess()
            },
            isShowDialog = true
        )
    }

    /** 金币 → 现金兑换（POST /api/financial/exchangecointocash） */
    fun exchangeCoinToCash(onSuccess: (ExchangeCoinToCashBean) -> Unit) {
        // isLoading is cleared on every path: a null body, a present body or an error.
        _uiState.update { it.copy(isLoading = true) }
        request(
            block = {
                val url = (if (ApiEnvironment.defaultConfig.isTest) "https://api-test.example/drama-service"
                else "https://api.example/drama-service") + "/api/financial/exchangecointocash"
                val req = BaseReq(ExchangeCoinToCashReq())
                RxHttp.postEncryptJson(url)
                    .addAll(ApiUtils.toParams(req))
                    .toResponse<ExchangeCoinToCashBean>()
                    .asFlow()
                    .flowOn(Dispatchers.IO)
            },
            onSuccess = { bean ->
                _uiState.update { it.copy(isLoading = false) }
                if (bean == null) {
                    // A null body shows a toast and skips the callback. The shared account and the
                    // center state stay as they were.
                    showToast("兑换失败")
                } else {
                    // 刷新余额状态
                    TaskManager.userAccountState.value = bean.userRewardAccount
                    // 同步到 uiState 的 withdrawCenter 中，保证金币与现金立即变化
                    val newAccount = bean.userRewardAccount
                    // When the new account is null, the shared account is already set to null
                    // above, but the center state keeps its old account.
                    if (newAccount != null) {
                        _uiState.update { s ->
                            val wc = s.withdrawCenter
                            // If no center data is loaded yet, the state is left unchanged instead
                            // of creating a new center.
                            if (wc != null) s.copy(withdrawCenter = wc.copy(userRewardAccount = newAccount)) else s
                        }
                    }
                    // onSuccess runs after both the shared account and the center state have been
                    // updated.
                    onSuccess(bean)
                }
            },
            isShowDialog = true,
            onError = {
                _uiState.update { it.copy(isLoading = false) }
            }
        )
    }
}
