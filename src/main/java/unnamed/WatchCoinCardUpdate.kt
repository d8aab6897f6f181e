package unnamed

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.dradenor.drama.databinding.LayoutFragmentEarnCardWatchCoinBinding
import com.dradenor.drama.ui.earn.adapter.EarnCoinRewardAdapter

/**
 * Runs once the watch-coin card's list has taken a new slot list: the first claimable slot is scrolled to
 * the start of the row. [kind] and [fragment] name the page that submitted the list.
 */
class WatchCoinCardUpdate(
    val kind: Int,
    private val card: LayoutFragmentEarnCardWatchCoinBinding,
    val fragment: Fragment,
) : Runnable {
    override fun run() {
        val slots = (card.rvWatchCoins.adapter as? EarnCoinRewardAdapter)?.currentList ?: return
        val index = slots.indexOfFirst { AdStorage.isClaimable(it.status) }
        if (index >= 0) (card.rvWatchCoins.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(index, 0)
    }
}
