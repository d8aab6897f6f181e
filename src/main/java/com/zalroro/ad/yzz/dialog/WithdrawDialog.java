package com.zalroro.ad.yzz.dialog;

/**
 * The withdraw dialog of the wallet screen; OnDialogListener hears its result.
 */
public class WithdrawDialog {
    public interface OnDialogListener {
        void onConfirm();

        void onFailure(String text);

        void onSuccess(String text);
    }
}
