/*
 * Applies a successful advance sign-in result: copies its three balances into the shared account
 * state, asks TaskManager to refresh task status, then hands the bean to the optional callback.
 */
package com.dradenor.drama.task

import android.util.Log
import com.dradenor.drama.bean.res.AdvanceSigninBean
import com.dradenor.drama.bean.res.UserAccountBean
import kotlinx.coroutines.flow.FlowCollector

internal class AdvanceSigninCollector(
    private val callback: ((AdvanceSigninBean) -> Unit)?
) : FlowCollector<AdvanceSigninBean> {

    override suspend fun emit(bean: AdvanceSigninBean) {
        Log.i("TaskManager", "advanceSignin success: $bean")
        val current = TaskManager.userAccountState.value
        // When no account has loaded yet, a new UserAccountBean is built from just these three
        // balances instead of a copy.
        TaskManager.userAccountState.value = current?.copy(
            redpacketBalance = bean.redpacketBalance,
            wechatBalance = bean.wechatBalance,
            coinBalance = bean.coinBalance
        ) ?: UserAccountBean(
            redpacketBalance = bean.redpacketBalance,
            wechatBalance = bean.wechatBalance,
            coinBalance = bean.coinBalance
        )
        TaskManager.refreshTaskStatus()
        callback?.invoke(bean)
    }
}
