/*
 * Shows a privacy consent dialog that cannot be cancelled and has two states: the agreement page
 * with linked terms, and a follow-up page shown after declining. Agree requires the checkbox. On
 * the agreement page, Agree stores consent, runs callBack, starts AppClock and dismisses. On the
 * follow-up page, Agree returns to the agreement page. Declining on the agreement page moves to
 * the follow-up page, and declining there only shows a toast, so the dialog closes only through
 * Agree. updateButtons must run after each state change.
 */
package com.dradenor.drama.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.dradenor.base.toast.showCustomToast
import com.dradenor.base.utils.SpUtils
import com.dradenor.drama.databinding.DialogPrivacyAgreementBinding
import com.yangui.qiflfkklucky.R
import java.util.Locale
import unnamed.AgreementLinkSpan
import unnamed.AppClock
import unnamed.setThrottledClickListener

class PrivacyAgreementDialog : androidx.fragment.app.DialogFragment() {

    private lateinit var mBinding: DialogPrivacyAgreementBinding

    // 0: agreement page, 1: confirmation shown after declining
    private var agreementState = 0

    /**
     * Must be set before the fragment is created, since it is not saved and onCreate dismisses at
     * once when it is null.
     */
    var callBack: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_EarnDialog)
        if (callBack == null) {
            dismissAllowingStateLoss()
            return
        }
        // With back press and outside taps ignored, the buttons are the only way out.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = DialogPrivacyAgreementBinding.inflate(inflater, container, false)
        mBinding = b
        return b.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setGravity(Gravity.CENTER)
            val lp = attributes
            // Width is 88% of the screen; for example, a 1080 px screen gives 950.4, truncated to
            // 950 px.
            lp.width = (resources.displayMetrics.widthPixels * 0.88f).toInt()
            attributes = lp
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setDimAmount(0.2f)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateButtons()

        val yonghuSpan = SpannableString("《用户服务协议》")
        // This span gets index 0 and the next gets index 1. Each covers its whole string,
        // including the separator mark.
        yonghuSpan.setSpan(AgreementLinkSpan(this, 0), 0, yonghuSpan.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val yinsiSpan = SpannableString("、《隐私声明》")
        yinsiSpan.setSpan(AgreementLinkSpan(this, 1), 0, yinsiSpan.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val b = mBinding
        b.tvAgreement.setText(R.string.user_agreement_str1)
        b.tvAgreement.append(yonghuSpan)
        b.tvAgreement.append(yinsiSpan)
        b.tvAgreement.append(requireContext().resources.getString(R.string.user_agreement_str13))
        // The movement method lets the clickable spans receive taps, and long-press is switched
        // off on this text.
        b.tvAgreement.movementMethod = LinkMovementMethod.getInstance()
        b.tvAgreement.isLongClickable = false
        b.tvNoAgreementSubtitle.text =
            String.format(Locale.CHINA, "建议同意隐私政策，继续使用%s", getString(R.string.app_name))
        b.cbAgreement.isChecked = false

        // Tapping the confirm label toggles the checkbox, the same as tapping the box itself.
        b.tvAgreementConfirm.setThrottledClickListener {
            b.cbAgreement.isChecked = !b.cbAgreement.isChecked
        }

        b.tvYes.setThrottledClickListener {
            if (agreementState == 0) {
                if (!validateChecked()) return@setThrottledClickListener
                // If callBack is null here, nothing is stored and the dialog still dismisses.
                callBack?.let { callback ->
                    SpUtils.putBoolean("privacy_consent_agreed", true)
                    // Stores the consent flag, version 1, and the agreement time in epoch
                    // milliseconds before the callback runs.
                    SpUtils.putInt("privacy_consent_version", 1)
                    SpUtils.putLong("privacy_consent_agreed_time_ms", System.currentTimeMillis())
                    callback()
                    // AppClock starts only after the callback has returned.
                    AppClock.start()
                }
                dismissAllowingStateLoss()
            } else if (agreementState == 1) {
                if (!validateChecked()) return@setThrottledClickListener
                // From the follow-up page, a checked Agree returns to the agreement page instead
                // of closing, so the user must press Agree again there.
                agreementState = 0
                updateButtons()
            }
        }

        b.tvNo.setThrottledClickListener {
            if (agreementState == 1) {
                showCustomToast("需要获取你的同意后才可继续使用${getString(R.string.app_name)}提供的服务")
            } else if (agreementState == 0) {
                agreementState = 1
                updateButtons()
            }
        }
    }

    /**
     * Both Agree branches depend on this check: when the box is unchecked it shows a toast and
     * returns false, which blocks the action.
     */
    private fun validateChecked(): Boolean {
        if (!mBinding.cbAgreement.isChecked) {
            showCustomToast(getString(R.string.privacy_dialog_checkbox_tip))
            return false
        }
        return true
    }

    private fun updateButtons() {
        val b = mBinding
        // State 0 shows the agreement page, and any other value shows the follow-up section with a
        // different icon and button label.
        if (agreementState == 0) {
            b.ivTip.setImageResource(R.mipmap.agree_dunpai)
            b.tvAgreement.visibility = View.VISIBLE
            b.llNoAgree.visibility = View.GONE
            b.tvYes.text = getString(R.string.agreement_btn_agree)
        } else {
            b.ivTip.setImageResource(R.mipmap.icon_agree_warn)
            b.tvAgreement.visibility = View.GONE
            b.llNoAgree.visibility = View.VISIBLE
            b.tvYes.text = getString(R.string.agreement_check)
        }
    }

    companion object {
    }

}
