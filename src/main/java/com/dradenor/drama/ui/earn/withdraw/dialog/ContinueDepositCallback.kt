package com.dradenor.drama.ui.earn.withdraw.dialog

import com.dradenor.drama.bean.res.WithdrawCenterBean
import unnamed.showPiggyBankDeposit

/** "继续存钱" on the unlock dialog: once the center is reloaded, the deposit dialog opens with its new offer. */
class ContinueDepositCallback(private val fragment: BaseWithdrawBottomSheetFragment) : (WithdrawCenterBean?) -> Unit {
    override fun invoke(data: WithdrawCenterBean?) {
        if (data == null || !fragment.isAdded) return
        fragment.childFragmentManager.showPiggyBankDeposit(
            data.piggyBankInfo, data.piggyBankBaseInfo?.storingCount ?: 0, data.piggyBankBaseInfo?.receivedCount ?: 0, false
        )
    }
}
