// Stand-in for the short-drama SDK com.bytedance.sdk.djx (not served): plays nothing, reports what the app waits for.
package com.bytedance.sdk.djx;

public class DJXRewardAdResult {
    public final boolean verified;

    public DJXRewardAdResult(boolean verified) {
        this.verified = verified;
    }
}
