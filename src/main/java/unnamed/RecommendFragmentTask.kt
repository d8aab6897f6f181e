/*
 * Runs one of two deferred actions on the recommend fragment, chosen by type.
 */
package unnamed

import com.dradenor.drama.ui.home.recommend.RecommendFragment

class RecommendFragmentTask(
    val fragment: RecommendFragment, val type: Int
) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                // Type 0 fetches only while the fragment is still added.
                if (fragment.isAdded) {
                    fragment.fetchRecommendDramas()
                }
            }
            else -> {
                // Any other type stops auto-advance, dims to 0.4 alpha and collapses the current
                // holder's description if there is one.
                fragment.autoAdvancePending = false
                fragment.applyAlpha(0.4f)
                val tag = fragment.currentHolder
                if (tag != null) {
                    tag.binding.layoutInfoView.tvDescription.isExpanded = false
                }
            }
        }
    }
}
