/*
 * Handles the login button. If the agreement box is unticked, it shows a toast and stops.
 * Otherwise it opens the consent dialog, whose action runs OnWechatLoginClickAction for the same
 * activity. It reads the activity's binding, so it can only be used after onCreate has set it.
 */
package com.dradenor.drama.ui.login

import android.view.View
import com.dradenor.base.toast.showCustomToast
import com.dradenor.drama.dialog.newuser.NewUserLoginConsentDialogFragment
import com.yangui.qiflfkklucky.R

class WechatLoginClickListener(
    val activity: WechatLoginActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (!activity.binding.cbAgreement.isChecked) {
            val requiredAgreement = activity.getString(R.string.newuser_agreement_required)
            showCustomToast(requiredAgreement)
            return
        }
        val fragmentManager = activity.supportFragmentManager
        // Only one consent dialog is shown at a time
        if (fragmentManager.findFragmentByTag("NewUserLoginConsentDialogFragment") == null) {
            val fragment = NewUserLoginConsentDialogFragment()
            fragment.onAction = OnWechatLoginClickAction(activity)
            // The tag must match the one looked up above, or repeated taps could stack dialogs.
            fragment.show(fragmentManager, "NewUserLoginConsentDialogFragment")
        }
    }
}
