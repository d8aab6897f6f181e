// Stand-in for the short-drama SDK com.bytedance.sdk.djx (not served): plays nothing, reports what the app waits for.
package com.bytedance.sdk.djx.model;

/** MODE_SPECIFIC: the app shows its own ad (IDJXDramaUnlockListener.showCustomAd); MODE_COMMON: the SDK does. */
public enum DJXDramaUnlockAdMode {
    MODE_COMMON,
    MODE_SPECIFIC
}
