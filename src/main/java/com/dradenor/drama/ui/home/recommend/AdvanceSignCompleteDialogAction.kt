/*
 * Forwards each action string it receives to DramaRecommendFragment.handleAction for its fragment.
 */
package com.dradenor.drama.ui.home.recommend

class AdvanceSignCompleteDialogAction(private val fragment: DramaRecommendFragment) : (String) -> Unit {
    override fun invoke(action: String) = DramaRecommendFragment.handleAction(fragment, action)
}
