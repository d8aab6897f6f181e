package com.zalroro.ad.yzz.mvp.model;

/**
 * The wallet screen's data.
 */
public class WalletModel {
}
