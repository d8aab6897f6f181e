// Stand-in for the YG base SDK (com.talratra.guang.base), not in the commit: plain, no service behind it.
package com.talratra.guang.base.common.ad;

/** Names the ad scene (slot) to load. */
public class YGAdRequest {
    private final String sceneAdId;

    public YGAdRequest(String sceneAdId) {
        this.sceneAdId = sceneAdId;
    }

    public String getSceneAdId() {
        return sceneAdId;
    }
}
