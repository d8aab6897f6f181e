package com.zalroro.ad.yzz.mvp.model;

public class WalletModel {
}
