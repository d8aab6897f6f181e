/*
 * Backs an activity that implements WalletView. It holds a presenter, integer limits and counters,
 * a pending WithdrawalResult, an AdConfig and nullable references to its icons, buttons and text
 * views. Every override and helper forwards its receiver and arguments to an external dispatcher
 * under a distinct negative constant, so the Kotlin code fixes only signatures, state and wiring.
 * Three nested listener classes take dialog confirm, failure, success and dismiss events through
 * an explicit reference to this activity.
 */
package com.zalroro.ad.yzz.ui

import android.app.Dialog
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8
import com.zalroro.ad.yzz.base.BaseActivity
import com.zalroro.ad.yzz.dialog.WithdrawDialog
import com.zalroro.ad.yzz.innerconfig.urconfig.AdConfig
import com.zalroro.ad.yzz.mvp.model.WalletModel
import com.zalroro.ad.yzz.mvp.presenter.wallet.WalletPresenter
import com.zalroro.ad.yzz.mvp.view.WalletView
import com.zalroro.ad.yzz.network.bean.request.WithdrawalResult
import com.zalroro.ad.yzz.network.bean.response.WithdrawalCenterResp
import com.ads.ui.components.LoadingHelper
import com.zalroro.ad.yzz.wigdet.dialog.CommonDialog

// 方法体由加固 SDK 在 native 层实现
class WalletActivity : BaseActivity(), WalletView {

    private var presenter: WalletPresenter<WalletView, WalletModel>? = null
    /**
     * These integer fields all start at zero, so any read before an update sees 0.
     */
    private var minAmount = 0
    private var maxAmount = 0
    private var pageSize = 0
    private var bindState = 0
    private var retryCount = 0
    private val tag = "WaletTi"
    private var status = 0
    private var amountStep = 0
    private var dialog: Dialog? = null
    private var requestData: WithdrawalResult? = null
    private var config: AdConfig? = null

    /**
     * View references start null and no Kotlin statement here binds them, so any access needs a
     * null check or a safe call.
     */
    private var ivIcon: ImageView? = null
    private var ivArrow: ImageView? = null
    private var btnWithdraw: Button? = null
    private var btnRecord: Button? = null
    private var btnRules: Button? = null
    private var btnBind: Button? = null
    private var divider: View? = null
    private var btnConfirm: Button? = null
    private var btnCancel: Button? = null
    private var tvMoney: TextView? = null
    private var tvTips: TextView? = null
    private var tvTitle: TextView? = null
    private var tvRecord: TextView? = null
    private var tvRules: TextView? = null
    private var tvBalance: TextView? = null
    private var container: LinearLayout? = null


    override fun getLayoutId(): Int {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.i(-8217, this, null)
    }

    /**
     * At runtime the cast checks only that the dispatcher result is a Map or null. Wrong key or
     * value types would surface later, where the entries are read.
     */
    private fun buildParams(status: Int): Map<String, String>? {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-8223, this, status) as Map<String, String>?
    }

    /**
     * Created once per activity instance and shared by whichever views it is set on; the clicked
     * View is the only value passed on.
     */
    private val clickListener = object : View.OnClickListener {
        override fun onClick(view: View) {
            A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-8246, this, view)
        }
    }

    private fun showWithdraw() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-8214, this, null)
    }

    private fun showRecord() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-8213, this, null)
    }


    private fun showRules() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-8216, this, null)
    }

    private fun reportView() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-8215, this, null)
    }


    /**
     * Built eagerly with the activity, after clickListener and before requestCode, because Kotlin
     * runs property initializers in textual order.
     */
    private val helper = LoadingHelper()

    private fun showLoading() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-8210, this, null)
    }


    private fun isLoading(): Boolean {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.z(-8219, this, null)
    }

    /**
     * Public but not part of WalletView, unlike setAmount below; both take an Int and forward it
     * unchanged.
     */
    fun setMoney(money: Int) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-8220, this, money)
    }

    override fun setAmount(amount: Int) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-8197, this, amount)
    }

    private fun hideLoading() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-8209, this, null)
    }

    /**
     * Both arguments are forwarded together; the Boolean is the same flag that withdraw and
     * submitWithdraw also carry.
     */
    override fun showToast(msg: String, isFromBindPhoneNumber: Boolean) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-8224, this, msg, isFromBindPhoneNumber)
    }

    override fun showMessage(msg: String) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-8222, this, msg)
    }

    override fun showWrongCode(code: String, wrongMsg: String) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-8221, this, code, wrongMsg)
    }

    override fun showWithdrawError(amount: Int, code: String, wrongMsg: String) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-8200, this, amount, code, wrongMsg)
    }

    override fun showTips() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-8198, this, null)
    }

    override fun hideLoading2() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-8218, this, null)
    }

    private fun hideTips() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-8212, this, null)
    }

    fun withdraw(money: Int, isFromBindPhoneNumber: Boolean) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-8199, this, money, isFromBindPhoneNumber)
    }

    /**
     * onRequestPermissionsResult and handlePermissionResult both name a parameter requestCode, so
     * inside those bodies the parameter hides this field.
     */
    private val requestCode = 599

    override fun submitWithdraw(
        data: WithdrawalResult,
        amount: Int,
        isFromBindPhoneNumber: Boolean
    ) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-8194, this, data, amount, isFromBindPhoneNumber)
    }

    fun checkAndRequest(data: WithdrawalResult, needCheckPermission: Boolean) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-8193, this, data, needCheckPermission)
    }

    /**
     * Takes a nullable code, unlike the platform callback, so null is an accepted input here
     * alongside the grant results array.
     */
    private fun handlePermissionResult(requestCode: Int?, grantResults: IntArray) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-8195, this, requestCode, grantResults)
    }

    /**
     * All three platform arguments, including the permission names, are forwarded unchanged.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-8301, this, requestCode, permissions, grantResults)
    }

    override fun onDestroy() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-8302, this, null)
    }

    override fun showCenterData(data: WithdrawalCenterResp) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-8196, this, data)
    }


    /**
     * A nested class, not an inner one, so it reaches the activity only through the reference
     * passed in and keeps that reference for as long as the listener lives.
     */
    class DialogListener(private val activity: WalletActivity) : WithdrawDialog.OnDialogListener {
        override fun onConfirm() {
            A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-8249, this, null)
        }

        override fun onFailure(text: String) {
            A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-8252, this, text)
        }

        override fun onSuccess(text: String) {
            A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-8251, this, text)
        }
    }

    /**
     * Has the same three callbacks as DialogListener, but each instance also carries one Int
     * amount fixed at construction alongside the activity.
     */
    class AmountDialogListener(private val activity: WalletActivity, private val amount: Int) :
        WithdrawDialog.OnDialogListener {
        override fun onConfirm() {
            A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-8245, this, null)
        }

        override fun onFailure(text: String) {
            A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-8248, this, text)
        }

        override fun onSuccess(text: String) {
            A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-8247, this, text)
        }
    }

    /**
     * Holds the activity the same way, for CommonDialog dismissal; dismiss takes no arguments, so
     * that reference is its only context.
     */
    class DismissListener(private val activity: WalletActivity) : CommonDialog.OnDismissListener {
        override fun dismiss() {
            A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-8242, this, null)
        }
    }


    private fun initSwipe() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-8211, this, null)
    }

}
