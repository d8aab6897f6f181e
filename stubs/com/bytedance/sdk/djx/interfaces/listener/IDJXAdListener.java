// Stand-in for the short-drama SDK com.bytedance.sdk.djx (not served): plays nothing, reports what the app waits for.
package com.bytedance.sdk.djx.interfaces.listener;

/** Ad events inside the SDK's players; the stand-in shows no ads, so it reports none. */
public abstract class IDJXAdListener {
}
