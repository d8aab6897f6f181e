/*
 * Gates app launch behind privacy consent and an optional splash ad. A copy that is not the task
 * root finishes at once. Otherwise onPrivacyAgreed runs directly if consent is stored, or from the
 * consent dialog's callback. It calls viewModel.doAfterAgree, then observes configApiResult and
 * picks one path: go home now, wait 3 s for restricted users, or load the splash ad with a 7 s
 * fallback. Every path ends in startMainActivity, which hasNavigated limits to one run.
 * skipRunnable on MainHandler is the shared timer: onResume reschedules it and onDestroy cancels
 * it.
 */
package com.dradenor.drama.ui.splash

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.gyf.immersionbar.ImmersionBar
import com.dradenor.base.base.BaseActivity
import com.dradenor.base.utils.MainHandler
import com.dradenor.base.utils.SpUtils
import com.dradenor.drama.ad.AdManager
import com.dradenor.drama.databinding.ActivitySplashBinding
import com.dradenor.drama.dialog.PrivacyAgreementDialog
import com.dradenor.drama.teenmode.TeenModeMainActivity
import com.dradenor.drama.ui.main.MainActivity
import com.dradenor.novel.NovelMainActivity
import com.talratra.guang.adcore.core.YGAdHolder
import com.talratra.guang.adcore.core.YGAdHolderParams
import com.talratra.guang.base.common.ad.YGAdRequest
import kotlinx.coroutines.launch
import unnamed.ApiEnvironment
import unnamed.FailAdManager
import unnamed.SplashAdListener

/**
 * 开屏页面
 *
 * 首次启动弹出隐私协议，同意后再初始化并显示开屏广告。
 *
 * 广告流程：
 * 1. 通过 YGAdHolder 加载开屏广告
 * 2. 广告加载超时兜底（7秒）：超时后跳转主页
 * 3. 受限用户不加载广告，3秒后跳转主页
 */
@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseActivity() {
    companion object {
        private const val TAG = "SplashActivity"
        // 受限用户跳转主页的延迟（3秒）
        private const val DRAMA_MINI_TIME = 3000L
        // 广告加载超时兜底（7秒）：超时后直接跳主页，不等广告加载结果
        private const val AD_LOAD_TIMEOUT = 7000L
    }

    private lateinit var binding: ActivitySplashBinding
    // 广告 Holder（单实例）
    private var currentAdHolder: YGAdHolder? = null
    // 标记是否已经发起过主页跳转，防止重复 startActivity
    private var hasNavigated = false
    // 记录 App 切入后台的时间戳（elapsedRealtime），用于判断后台是否够久
    private var backgroundedAtElapsed: Long = 0

    private val viewModel by viewModels<SplashViewModel>()
    /**
     * A single instance, so MainHandler.remove can cancel whichever delay posted it: 3 s, 7 s or
     * the 200 ms resume delay.
     */
    val skipRunnable = Runnable {
        startMainActivity()
    }

    // ========== 生命周期 ==========
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 非根开屏进行关闭
        if (!isTaskRoot) {
            // Every branch below finishes and returns, so a splash opened on top of an existing
            // task never inflates its layout or reaches the consent or ad flow.
            val intentAction = intent?.action
            if (intent?.hasCategory(Intent.CATEGORY_LAUNCHER) == true
                && Intent.ACTION_MAIN == intentAction
            ) {
                finish()
                return
            } else if (Intent.ACTION_VIEW == intentAction) {
                finish()
                return
            }
            finish()
            return
        }

        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 根据环境显示或隐藏 Slogan
        binding.ivSlogan.visibility = if (!ApiEnvironment.flavor.isShortEnv) View.VISIBLE else View.GONE

        ImmersionBar.with(this).init()

        // 检测隐私提示
        val hasUserConsentIntercept = SpUtils.getBoolean("privacy_consent_agreed", false)
        val currentConsentVersion = SpUtils.getInt("privacy_consent_version", 0)

        // Consent counts only when the flag is true and the stored version is exactly 1; any other
        // version shows the dialog again.
        if (hasUserConsentIntercept && currentConsentVersion == 1) {
            // 同意完成后初始化
            onPrivacyAgreed()
        } else {
            val fragmentManager = supportFragmentManager
            // 状态已保存或弹窗已存在时不再弹出
            if (!fragmentManager.isStateSaved
                && fragmentManager.findFragmentByTag("PrivacyAgreementDialog") == null
            ) {
                val dialog = PrivacyAgreementDialog()
                // If the user never agrees, nothing is scheduled and the activity stays on this
                // screen.
                dialog.callBack = { onPrivacyAgreed() }
                dialog.show(fragmentManager, "PrivacyAgreementDialog")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here stops a pending delay from opening the home page after this activity is
        // gone.
        MainHandler.remove(skipRunnable)
        currentAdHolder?.destroy()
    }

    override fun onResume() {
        super.onResume()
        // 后台超过 200ms 后重新计时，200ms 后跳转主页
        if (backgroundedAtElapsed > 0) {
            // Example: stopped at 10,000 ms and resumed at 10,500 ms gives 500 > 200. The stamp is
            // cleared and navigation is re-posted for 200 ms later, replacing any pending 3 s or 7
            // s delay. A 150 ms gap leaves both the stamp and the original timer untouched.
            val bgElapsed = SystemClock.elapsedRealtime() - backgroundedAtElapsed
            if (bgElapsed > 200) {
                backgroundedAtElapsed = 0
                MainHandler.remove(skipRunnable)
                MainHandler.postDelay(200L, skipRunnable)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Not while the consent dialog is up, so a return never skips the consent.
        if (supportFragmentManager.findFragmentByTag("PrivacyAgreementDialog") == null) {
            backgroundedAtElapsed = SystemClock.elapsedRealtime()
        }
    }

    // ========== 隐私同意后的初始化流程 ==========

    /**
     * 隐私协议同意回调：先初始化，再根据配置结果处理开屏广告。
     */
    private fun onPrivacyAgreed() {
        Log.e(TAG, "onPrivacyAgreed")
        // Observation starts only after doAfterAgree returns in this coroutine. The observer is
        // tied to this activity's lifecycle.
        lifecycleScope.launch {
            // 同意隐私协议后的初始化
            viewModel.doAfterAgree()
            // 监听 APP 配置结果
            viewModel.configApiResult.observe(this@SplashActivity) {
                // 配置结果为 false 时直接进入主页
                if (!it) {
                    startMainActivity()
                    return@observe
                }
                if (SpUtils.getBoolean("video_feed_restricted_user", false)) {
                    // 受限用户：不加载开屏广告，延迟后跳转主页
                    MainHandler.postDelay(DRAMA_MINI_TIME, skipRunnable)
                } else {
                    // 缓存广告
                    AdManager.cacheAd()
                    FailAdManager.cacheAd()
                    // Ads are cached before the splash ad loads, so they can be ready for later
                    // screens.
                    initSplashAd()
                }
            }
        }
    }

    /**
     * 加载开屏广告，并设置 7 秒超时兜底跳转主页。
     */
    private fun initSplashAd() {
        Log.d("Splash", "initSplashAd $currentAdHolder")
        val adHolderParams = YGAdHolderParams()
        // 把开屏广告填充到广告容器
        adHolderParams.setBannerContainer(binding.flAdContent)
        // Kept in currentAdHolder so that showSplashAd and onDestroy can reach it. The listener
        // receives this activity.
        currentAdHolder = YGAdHolder(
            this,
            YGAdRequest("20003"),
            adHolderParams,
            SplashAdListener(this)
        ).also {
            it.load()
        }
        // The 7 s fallback is counted from the load call. If the ad path navigates first,
        // startMainActivity removes this runnable.
        MainHandler.postDelay(AD_LOAD_TIMEOUT, skipRunnable)
        Log.d("Splash", "initSplashAd end ${currentAdHolder}")
    }

    /** Shows the loaded splash ad in its container; its close leads on (SplashAdListener). */
    fun showSplashAd() {
        currentAdHolder?.show(this)
    }

    // ========== 主页跳转 ==========

    /**
     * 跳转首页（仅执行一次）
     * 小说环境进入小说主页，否则根据青少年模式选择主页。
     */
    fun startMainActivity() {
        // The timers and the ad path can all call this; only the first call navigates, and it also
        // cancels any pending timer.
        if (hasNavigated) return
        hasNavigated = true
        MainHandler.remove(skipRunnable)

        // 2：小说主场
        val cls = when(ApiEnvironment.env) {
            // An env value of 2 opens the novel home. Any other value reads the teen-mode flag to
            // choose between the teen-mode home and the drama home.
            2 -> NovelMainActivity::class.java
            else -> {
               if (SpUtils.getBoolean("key_teen_mode_enabled")) {
                   // 青少年模式主页
                   TeenModeMainActivity::class.java
               } else {
                   // 短剧主页
                   MainActivity::class.java
               }
            }
        }

        val intent = Intent(this, cls)
        startActivity(intent)
        // Finishing removes the splash from the back stack, so Back from the home page does not
        // return here.
        finish()
    }
}
