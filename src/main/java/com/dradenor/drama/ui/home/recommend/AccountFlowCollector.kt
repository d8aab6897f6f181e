package com.dradenor.drama.ui.home.recommend

import com.dradenor.drama.bean.res.UserAccountBean
import kotlinx.coroutines.flow.FlowCollector

/** Each account value refreshes the balances on the recommend page's overlay. */
class AccountFlowCollector(private val fragment: RecommendFragment) : FlowCollector<UserAccountBean?> {
    override suspend fun emit(value: UserAccountBean?) {
        fragment.updateAccountBalance()
    }
}
