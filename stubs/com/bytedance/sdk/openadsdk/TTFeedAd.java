// Stand-in for the Pangle (CSJ) ad SDK type of this name (com.bytedance.sdk.openadsdk); only the members the app uses, no ad service.
package com.bytedance.sdk.openadsdk;

public interface TTFeedAd extends TTNativeAd {
}
