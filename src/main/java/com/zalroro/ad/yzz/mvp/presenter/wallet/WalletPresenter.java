package com.zalroro.ad.yzz.mvp.presenter.wallet;

import com.zalroro.ad.yzz.mvp.model.WalletModel;
import com.zalroro.ad.yzz.mvp.view.WalletView;

/**
 * The wallet screen's presenter, over its view and model.
 */
public class WalletPresenter<V extends WalletView, M extends WalletModel> {
}
