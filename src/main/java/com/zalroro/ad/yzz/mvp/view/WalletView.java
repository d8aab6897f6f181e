package com.zalroro.ad.yzz.mvp.view;

import com.zalroro.ad.yzz.network.bean.request.WithdrawalResult;
import com.zalroro.ad.yzz.network.bean.response.WithdrawalCenterResp;

/**
 * What the wallet presenter shows on the wallet screen.
 */
public interface WalletView {
    void setAmount(int amount);

    void showToast(String msg, boolean isFromBindPhoneNumber);

    void showMessage(String msg);

    void showWrongCode(String code, String wrongMsg);

    void showWithdrawError(int amount, String code, String wrongMsg);

    void showTips();

    void hideLoading2();

    void submitWithdraw(WithdrawalResult data, int amount, boolean isFromBindPhoneNumber);

    void showCenterData(WithdrawalCenterResp data);
}
