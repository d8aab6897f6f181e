// Stand-in for the YG ad core SDK (com.talratra.guang.adcore), not in the commit: plain, no ad service behind it.
package com.talratra.guang.adcore.ad.data;

/** What the SDK tells about a loaded ad. */
public class AdInfo {
    private final double ecpm;
    private final String adRealSourceId;
    private final String sourceId;
    private String adCodeId;
    private String stgId;
    private boolean rewardVerify;
    private boolean dataSaver;
    private String sessionId;

    public AdInfo(double ecpm, String adRealSourceId, String sourceId) {
        this.ecpm = ecpm;
        this.adRealSourceId = adRealSourceId;
        this.sourceId = sourceId;
    }

    public double getEcpm() { return ecpm; }

    public String getAdRealSourceId() { return adRealSourceId; }

    public String getSourceId() { return sourceId; }

    public String getAdCodeId() { return adCodeId; }

    public String getStgId() { return stgId; }

    public boolean isRewardVerify() { return rewardVerify; }

    /** Set by the holder once the ad has been watched to its reward. */
    public void setRewardVerify(boolean rewardVerify) { this.rewardVerify = rewardVerify; }

    public boolean isDataSaver() { return dataSaver; }

    public String getSessionId() { return sessionId; }

    public String rewardType() { return "reward_video"; }
}
