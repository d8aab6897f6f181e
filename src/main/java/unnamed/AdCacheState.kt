/*
 * Immutable record of one ad slot's cache status, compared and copied by value through its
 * data-class members.
 */
package unnamed

import com.dradenor.drama.ad.AdCacheState.Transition

data class AdCacheState(
    val slot: String,
    val transition: Transition,
    val isReady: Boolean,
    val isDataSaver: Boolean,
    val sourceId: String?,
    val channel: String?,
    val adType: String,
    val ecpm: Double,
) {
    companion object
}
