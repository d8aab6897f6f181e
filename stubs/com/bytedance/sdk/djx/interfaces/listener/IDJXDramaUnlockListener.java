// Stand-in for the short-drama SDK com.bytedance.sdk.djx (not served): plays nothing, reports what the app waits for.
package com.bytedance.sdk.djx.interfaces.listener;

import com.bytedance.sdk.djx.DJXRewardAdResult;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo;
import java.util.Map;

/**
 * A locked episode asks the app: unlockFlowStart; the app confirms through the callback; in
 * MODE_SPECIFIC the SDK then asks for the app's ad (showCustomAd) and waits for its reward verdict;
 * unlockFlowEnd closes the flow, with a null status when the episode was unlocked.
 */
@SuppressWarnings("rawtypes")
public interface IDJXDramaUnlockListener {
    void unlockFlowStart(DJXDrama drama, UnlockCallback callback, Map extraData);

    void unlockFlowEnd(DJXDrama drama, UnlockErrorStatus status, Map extraData);

    default void showCustomAd(DJXDrama drama, CustomAdCallback callback) {
    }

    interface UnlockCallback {
        void onConfirm(DJXDramaUnlockInfo info);
    }

    interface CustomAdCallback {
        void onShow(String adId);

        void onRewardVerify(DJXRewardAdResult result);
    }

    enum UnlockErrorStatus {
        REWARD_NOT_VERIFIED
    }
}
