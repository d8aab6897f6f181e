// Stand-in for the KS (Kuaishou) ad SDK type of this name (com.kwad.sdk.api); only the reward-video listener the app
// implements (unnamed/KsRewardVideoAdListener, which declares no callbacks), no ad service.
package com.kwad.sdk.api;

public interface KsLoadManager {
    interface RewardVideoAdListener {
    }
}
