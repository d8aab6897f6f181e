// Stand-in for the short-drama SDK com.bytedance.sdk.djx (not served): plays nothing, reports what the app waits for.
package com.bytedance.sdk.djx;

/** What the app lets the SDK read about the device; the stand-in reads nothing. */
public abstract class IDJXPrivacyController {
}
