// Stand-in for the short-drama SDK com.bytedance.sdk.djx (not served): plays nothing, reports what the app waits for.
package com.bytedance.sdk.djx.model;

/** The app's answer to an unlock request; the stand-in unlocks the episode it asked about. */
public class DJXDramaUnlockInfo {
    public DJXDramaUnlockInfo(long dramaId, int index, DJXDramaUnlockMethod method, boolean cancel) {
    }

    public DJXDramaUnlockInfo(long dramaId, int index, DJXDramaUnlockMethod method, boolean cancel,
                              String price, boolean showTips, DJXUnlockModeType type) {
    }
}
