package com.dradenor.drama.ui.login

import android.app.Activity
import com.dradenor.drama.wxapi.WxUtils

/** The login consent dialog's answer: the user agreed, so WeChat is asked for an auth code. */
class OnWechatLoginClickAction(private val activity: Activity) : (String) -> Unit {
    override fun invoke(action: String) {
        WxUtils.wechatLogin(activity)
    }
}
