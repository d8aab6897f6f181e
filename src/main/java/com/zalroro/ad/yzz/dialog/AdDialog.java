package com.zalroro.ad.yzz.dialog;

/**
 * The ad dialog of the list adapters; AdDialogCallback hears its confirm button.
 */
public class AdDialog {
    public interface AdDialogCallback {
        void onConfirm();
    }
}
