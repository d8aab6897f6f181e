/*
 * Supplies the cash variant of the withdraw bottom sheet by overriding hooks of the base sheet.
 * These give withdraw type 1, the cash option list and the cash rate text from the withdraw center
 * data. When new data arrives, it fills the WeChat tab with its icon, label and formatted reward
 * balance.
 */
package com.dradenor.drama.ui.earn.withdraw.dialog

import android.os.Bundle
import android.view.View
import com.dradenor.drama.bean.res.WithdrawCenterBean
import com.dradenor.drama.bean.res.WithdrawOptionBean
import com.yangui.qiflfkklucky.R
import unnamed.AccountTextFormatter
import unnamed.ResumeCheckTask

/**
 * 提现弹窗的微信提现页：展示微信余额，隐藏金币兑换 tab。
 */
class WithdrawBottomSheetFragment : BaseWithdrawBottomSheetFragment() {

    companion object {
        fun newInstance(): WithdrawBottomSheetFragment {
            return WithdrawBottomSheetFragment()
        }
    }

    override fun resolveWithdrawType(): Int = 1

    /**
     * A null cashOptions yields an empty list rather than failing.
     */
    override fun buildWithdrawOptions(data: WithdrawCenterBean): List<WithdrawOptionBean> =
        data.cashOptions.orEmpty()

    override fun buildRatioLine(data: WithdrawCenterBean): String =
        data.cashRateDesc.orEmpty()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Posts a ResumeCheckTask for this fragment with argument 6, to run on the view 500 ms
        // after the view is created.
        view.postDelayed(ResumeCheckTask(this, 6), 500L)
    }

    override fun onWithdrawCenterUpdated(data: WithdrawCenterBean) {
        binding!!.ivTabWechatIcon.setImageResource(R.mipmap.icon_withdraw_wechat)
        binding!!.tvTabWechatLabel.text = getString(R.string.earn_wallet_wechat_label)
        setAmountViews(
            binding!!.tvTabWechatAmountNum,
            binding!!.tvTabWechatAmountUnit,
            data.userRewardAccount?.let { AccountTextFormatter.formatWechatYuan(it) }.orEmpty()
        )
        binding!!.btnTabCoinExchange.visibility = View.GONE
        binding!!.tvTabWechatAmountUnit.visibility = View.VISIBLE
        binding!!.tvSectionTitle.text = getString(R.string.withdraw_section_wechat)
    }
}
