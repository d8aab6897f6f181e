package com.dradenor.drama.task

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.dradenor.base.base.BaseActivity
import com.dradenor.drama.ad.AdManager
import com.dradenor.drama.bean.req.TaskClaimReq
import com.dradenor.drama.bean.res.TaskClaimRes
import com.dradenor.drama.bean.res.TaskRes
import kotlinx.coroutines.launch
import unnamed.FailAdManager

/**
 * 监听自动兑换结果。
 */
fun BaseActivity.observeAutoExchangeResult() {
    // The launched coroutine belongs to this activity's lifecycleScope, so it is cancelled when
    // the activity is destroyed.
    lifecycleScope.launch {
        collectAutoExchangeResults(this@observeAutoExchangeResult)
    }
}

/**
 * 监听奖励失败结果。
 *
 * @param onSuccess 补发任务提交成功且未弹完成弹窗时的回调（可为 null）
 */
fun BaseActivity.observeRewardFailResult(
        onSuccess: ((TaskRes) -> Unit)?,
) {
    // This is tied to the activity lifecycle in the same way. onSuccess is passed through
    // unchanged, and it may be null.
    lifecycleScope.launch {
        collectRewardFailResults(this@observeRewardFailResult, onSuccess)
    }
}

/**
 * 启动弹窗广告
 *
 * @param popupType   弹窗类型
 * @param adPosition  广告位
 * @param adContentId 广告内容ID
 * @param onClosed    广告关闭后的额外回调（可选）
 * @param onRewarded  广告未发放奖励时的回调，参数为该广告的 ecpm（可选）
 * @param isFailAd    为 true 时使用 [FailAdManager] 展示广告，否则使用 [AdManager]
 */
fun FragmentActivity.showPopupAd(
        popupType: String,
        unitId: Long,
        userTaskId: Long?,
        adPosition: String = "task",
        adContentId: String = "",
        onClosed: (() -> Unit)? = null,
        onRewarded: ((Double) -> Unit)? = null,
        onShown: (() -> Unit)?,
        onGo: ((TaskRes, TaskClaimRes?) -> Unit)?,
        isFailAd:Boolean=false,
        showTaskResPop:Boolean=false,
        needPopClose:Boolean=false,
        taskReq: TaskClaimReq? = null
) {
    // isFailAd selects the ad manager. Only the AdManager branch forwards showTaskResPop,
    // needPopClose and taskReq, so those three have no effect when isFailAd is true.
    if(isFailAd){
        FailAdManager.showAd(this@showPopupAd, TaskAdRewardCallback(
                false, this, onClosed, unitId, userTaskId, 0, false, null, onGo, onRewarded, null, onShown,
        ),popupType,adPosition,adContentId)
    }else{
        // Both branches always pass round = 0 and onStart = null. popupType, adPosition and
        // adContentId are passed in the same order to either manager.
        // showTaskResPop shows the barrier while the next ad loads; needPopClose claims taskReq
        // with that ad's eCPM after the submit.
        AdManager.showAd(this@showPopupAd, TaskAdRewardCallback(
                showTaskResPop, this, onClosed, unitId, userTaskId, 0, needPopClose, taskReq,
                onGo, onRewarded, null, onShown,
        ),popupType,adPosition,adContentId)
    }

}
