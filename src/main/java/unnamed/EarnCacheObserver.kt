/*
 * Links two callbacks to an earn fragment. A fragment result reloads the page through the
 * fragment's view model. An ad cache state change decides whether the WBL ad type UI is shown.
 */
package unnamed

import android.os.Bundle
import android.util.Log

import androidx.fragment.app.FragmentResultListener

import com.dradenor.drama.ui.earn.BaseEarnFragment

import kotlinx.coroutines.flow.StateFlow

/**
 * 监听广告缓存状态并控制 WBL 展示；收到 Fragment 结果时刷新数据
 */
class EarnCacheObserver(
    val fragment: BaseEarnFragment
) : FragmentResultListener, StateListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        fragment.getEarnViewModel().loadPage()
    }

    override fun onCacheStateChanged(state: AdCacheState) {
        val msg = "observeCache: slot=${state.slot} transition=${state.transition} isReady=${state.isReady} isDataSaver=${state.isDataSaver} sourceId=${state.sourceId} adType=${state.adType}"
        if (ApiEnvironment.defaultConfig.isDebug) {
            Log.d("AdLoadMonitor", msg)
        }

        val taskState = fragment.getEarnViewModel().uiState.value
        val taskCenter = taskState.taskCenter
        // A null task center counts as nothing to claim, so EarnTextFormatter is only consulted
        // once task data has loaded.
        val hasClaimable = taskCenter != null && EarnTextFormatter.hasClaimable(taskCenter)
        // Both conditions must hold: a claimable reward with isDataSaver false still gives false,
        // and updateAdTypeUi receives that value.
        val wblShow = hasClaimable && state.isDataSaver

        val msg2 = "observeCache -> wblShow=$wblShow (hasClaimable=$hasClaimable && isDataSaver=${state.isDataSaver})"
        if (ApiEnvironment.defaultConfig.isDebug) {
            Log.d("AdLoadMonitor", msg2)
        }
        fragment.updateAdTypeUi(wblShow)
    }
}
