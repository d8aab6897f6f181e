/*
 * Implements PopCardDialog.DialogListener for one controller, config, Context and response
 * captured at construction. Each of the three dialog events forwards only this listener to the
 * runtime under its own selector, so the captured fields are the only data those handlers receive;
 * none of the events carries an argument of its own.
 */
package com.ads.ui.components;

import android.content.Context;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;
import com.zalroro.ad.yzz.dialog.PopCardDialog;
import com.zalroro.ad.yzz.innerconfig.urconfig.AdConfig;
import com.zalroro.ad.yzz.network.bean.response.AdPageResponse;

public final class PopCardDialogListener implements PopCardDialog.DialogListener {
    public final PopCardController controller;
    public final AdConfig config;
    public final Context context;
    public final AdPageResponse response;

    public PopCardDialogListener(PopCardController controller, AdConfig config, Context context,
            AdPageResponse response) {
        this.controller = controller;
        this.config = config;
        this.context = context;
        this.response = response;
    }

    @Override
    public void onConfirm() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-7995, this, null);
    }

    @Override
    public void onCancel() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-7990, this, null);
    }

    @Override
    public void onDismiss() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-7989, this, null);
    }
}
