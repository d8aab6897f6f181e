package com.dradenor.drama.ui.splash

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dradenor.drama.bean.res.UserInfoBean
import com.dradenor.drama.config.DramaSdkInitializer
import com.talratra.guang.adcore.core.YGSdk
import com.talratra.guang.adcore.core.listeners.IAdInitCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import rxhttp.asFlow
import rxhttp.toResponse
import rxhttp.wrapper.param.RxHttp
import unnamed.ApiEnvironment
import unnamed.AppClock
import unnamed.UserDataSyncCollector

/** What the splash does once the user has agreed to privacy. */
class SplashViewModel(application: Application) : AndroidViewModel(application) {
    private val _configApiResult = MutableLiveData<Boolean>()

    /** Whether the user's settings (restricted feed, lucky user, teen mode...) came from the server. */
    val configApiResult: LiveData<Boolean> = _configApiResult

    /** Restores the watch-time memory, starts the ad SDK (and through it the drama SDK), then fetches the user's settings. */
    suspend fun doAfterAgree() {
        val app = getApplication<Application>()
        AppClock.start()
        YGSdk.init(app, IAdInitCallback { success, msg -> DramaSdkInitializer.onAdSdkReady(app, success, msg) })
        val url = (if (ApiEnvironment.defaultConfig.isTest) "https://api-test.drama.example/drama-service"
        else "https://api.drama.example/drama-service") + "/api/user/userinfo"
        val userInfo = runCatching {
            withContext(Dispatchers.IO) { RxHttp.postEncryptJson(url).toResponse<UserInfoBean>().asFlow().first() }
        }.getOrNull()
        if (userInfo != null) UserDataSyncCollector.USER_INFO_HANDLER.emit(userInfo)
        _configApiResult.value = userInfo != null
    }
}
