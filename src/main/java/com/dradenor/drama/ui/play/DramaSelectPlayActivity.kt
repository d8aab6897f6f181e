/*
 * Shows one drama in a full-screen detail player built with the DJX SDK. onCreate reads the drama
 * id and starting episode from the intent, builds the player fragment and places it in the
 * container; a swipe gesture closes the screen. The player config hides most built-in UI, such as
 * the like, favorite, back, top and bottom info and more buttons, and turns on infinite scroll.
 * Its play and ad listeners are adapters with no delegate, so the activity reacts to no play or ad
 * events. Close animations are turned off.
 */
package com.dradenor.drama.ui.play

import android.os.Bundle

import androidx.constraintlayout.widget.ConstraintLayout

import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig
import com.bytedance.sdk.djx.model.DJXDramaUnlockAdMode
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams
import com.gyf.immersionbar.ImmersionBar
import com.dradenor.base.base.BaseActivity
import com.dradenor.drama.databinding.ActivityDramaSelectPlayBinding
import com.yangui.qiflfkklucky.R

import unnamed.AdListenerAdapter
import unnamed.DramaDetailCallback
import unnamed.DramaListenerAdapter

class DramaSelectPlayActivity : BaseActivity() {

    companion object

    private var dramaId: Long = 0
    private var viewIndex: Int = 1
    private val pageSize: Int = 6
    private lateinit var binding: ActivityDramaSelectPlayBinding
    private var container: ConstraintLayout? = null
    private lateinit var detailConfig: DJXDramaDetailConfig

    private val cache: MutableMap<*, *> = mutableMapOf<Long, DJXDrama>()

    /**
     * Suppresses the exit animation on every close, including the swipe path.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val immersionBar = ImmersionBar.with(this)
        immersionBar.statusBarDarkFont(false)
        immersionBar.init()
        binding =
            ActivityDramaSelectPlayBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Falls back to drama id 5 and episode 1 when the intent lacks these extras.
        dramaId = intent.getLongExtra("DRAMA_ID", 5)
        viewIndex = intent.getIntExtra("VIEW_INDEX", 1)

        // Runs after setContentView so the fragment container exists when the transaction commits.
        initPlayer()
        // Any swipe the gesture view reports closes the screen without an animation.
        binding.swipeGestureView.onSwipeListener = {
            finish()
            overridePendingTransition(0, 0)
        }
    }

    private fun initPlayer() {

        // The activity listens to no play events: the inner adapter has no delegate, and a second
        // wraps it as the config listener.
        val adapter = DramaListenerAdapter(null)


        detailConfig = DJXDramaDetailConfig.obtain(
            DJXDramaUnlockAdMode.MODE_COMMON,
            pageSize,
            DramaDetailCallback(this)
        ).apply {
            infiniteScrollEnabled(true)
            listener(DramaListenerAdapter(adapter))
            adListener(AdListenerAdapter(null))
            hideLikeButton(true)
            hideFavorButton(true)
            hideRewardDialog(false)
            hideBack(true, null)
            hideTopInfo(true)
            hideBottomInfo(true)
            hideMore(true)
            hideCellularToast(true)
            setScriptTipsTopMargin(-1)// 剧情标签顶部间距
            setIcpTipsBottomMargin(-1)// ICP信息距离底部间距
            // 添加详情页顶部业务偏移距离
            setTopOffset(-1)// 话题区域上边界与顶部内容底边界的间距
            // 添加详情页底部业务偏移距离
            setBottomOffset(0)// hideBottomInfo后toast水印距离底部高度
        }
        // The params bind the drama id, episode index and the config built above, with a starting
        // duration of zero.
        val fragment =
            DJXSdk.factory().createDramaDetail(
                DJXWidgetDramaDetailParams.obtain(dramaId, viewIndex, detailConfig)
                    .currentDuration(0)
                    .fromGid("-1")
                    .from(DJXWidgetDramaDetailParams.DJXDramaEnterFrom.DEFAULT)
            )
        // replace removes any fragment already in the container, so players are not stacked.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_container, fragment.fragment)
            .commit()
    }

}
