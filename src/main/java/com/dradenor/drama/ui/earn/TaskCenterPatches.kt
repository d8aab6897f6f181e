package com.dradenor.drama.ui.earn

import com.dradenor.drama.bean.res.TaskCenterBean
import com.dradenor.drama.bean.res.UserAccountBean

/** The center with the bubble at [index] gone once it is claimed. */
fun TaskCenterBean.markBubbleCoinClaimed(index: Int): TaskCenterBean {
    val bubble = bubble ?: return this
    return copy(bubble = bubble.copy(list = bubble.list.orEmpty().filterIndexed { i, _ -> i != index }))
}

/** The center with the wallet a submit answered with. */
fun TaskCenterBean.patchWalletFromSubmit(account: UserAccountBean) = copy(userRewardAccount = account)
