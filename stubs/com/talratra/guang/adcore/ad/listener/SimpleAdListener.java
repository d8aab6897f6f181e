// Stand-in for the YG ad core SDK (com.talratra.guang.adcore), not in the commit: plain, no ad service behind it.
package com.talratra.guang.adcore.ad.listener;

import com.talratra.guang.adcore.core.bean.ErrorInfo;

/** Ad events; each does nothing until overridden. */
public class SimpleAdListener {
    public void onAdLoaded() {}

    public void onAdFailed(String msg) {}

    public void onAdShowed() {}

    public void onAdShowFailed(ErrorInfo errorInfo) {}

    public void onAdClicked() {}

    public void onVideoFinish() {}

    public void onRewardFinish() {}

    public void onRewardResult(double rewardType, double rewardAmount, String pack) {}

    public void onSkippedVideo() {}

    public void onStimulateSuccess() {}

    public void onAdClosed() {}
}
