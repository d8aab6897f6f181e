package com.zalroro.ad.yzz.dialog;

/**
 * The pop-card dialog; PopCardController holds it and listens to it through DialogListener.
 */
public class PopCardDialog {
    public interface DialogListener {
        void onConfirm();

        void onCancel();

        void onDismiss();
    }
}
