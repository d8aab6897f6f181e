/*
 * Handles the WeChat login button on NewUserRedPacketActivity. The agreement checkbox must be
 * checked first. The click then shows a consent dialog whose action is an OnWechatLoginClickAction
 * for that activity.
 */
package com.dradenor.drama.ui.newuser

import android.view.View
import com.dradenor.base.toast.showCustomToast
import com.dradenor.drama.dialog.newuser.NewUserLoginConsentDialogFragment
import com.dradenor.drama.ui.login.OnWechatLoginClickAction
import com.yangui.qiflfkklucky.R

class WechatLoginClickListener(private val activity: NewUserRedPacketActivity) : View.OnClickListener {


    override fun onClick(v: View) {
        // If the box is unchecked, a toast is shown and no dialog opens.
        if (!activity.binding.cbAgreement.isChecked) {
            showCustomToast(activity.getString(R.string.newuser_agreement_required))
            return
        }

        val fm = activity.supportFragmentManager
        val callback = OnWechatLoginClickAction(activity)

        // The tag check keeps a quick double tap from opening two consent dialogs.
        if (fm.findFragmentByTag("NewUserLoginConsentDialogFragment") == null) {
            val dialog = NewUserLoginConsentDialogFragment().apply {
                onAction = callback
            }
            dialog.show(fm, "NewUserLoginConsentDialogFragment")
        }
    }
}
