/*
 * Implements KsLoadManager.RewardVideoAdListener with an empty body and adds no behavior.
 */
package unnamed;

import com.kwad.sdk.api.KsLoadManager;

public final class KsRewardVideoAdListener implements KsLoadManager.RewardVideoAdListener {}
