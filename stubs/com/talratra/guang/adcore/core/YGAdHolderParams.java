// Stand-in for the YG ad core SDK (com.talratra.guang.adcore), not in the commit: plain, no ad service behind it.
package com.talratra.guang.adcore.core;

import android.view.ViewGroup;

/** Options of one ad load. */
public class YGAdHolderParams {
    private ViewGroup bannerContainer;
    private Double wblCoin;

    public void setBannerContainer(ViewGroup bannerContainer) { this.bannerContainer = bannerContainer; }

    public ViewGroup getBannerContainer() { return bannerContainer; }

    public void setWblCoin(Double wblCoin) { this.wblCoin = wblCoin; }

    public Double getWblCoin() { return wblCoin; }
}
