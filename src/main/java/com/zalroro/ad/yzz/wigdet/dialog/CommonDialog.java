package com.zalroro.ad.yzz.wigdet.dialog;

/**
 * The plain message dialog of the wallet screen; OnDismissListener hears it close.
 */
public class CommonDialog {
    public interface OnDismissListener {
        void dismiss();
    }
}
