// Stand-in for the short-drama SDK com.bytedance.sdk.djx (not served): plays nothing, reports what the app waits for.
package com.bytedance.sdk.djx;

/** Init settings; the stand-in needs none of them. */
public class DJXSdkConfig {
    public void setPrivacyController(IDJXPrivacyController controller) {
    }

    public void setRouter(IDJXRouter router) {
    }

    public static class Builder {
        public Builder debug(boolean debug) { return this; }
        public Builder newUser(boolean newUser) { return this; }
        public Builder isFoldDeviceFromOuter(boolean fold) { return this; }
        public Builder isUseSdkInnerFoldDeviceMethod(boolean use) { return this; }
        public Builder isEnableFoldableScreenAdaptation(boolean enable) { return this; }

        public DJXSdkConfig build() {
            return new DJXSdkConfig();
        }
    }
}
