/*
 * Base fragment with two separate loading indicators: a status text laid over a wrapped content
 * view, and a modal progress dialog. The status calls do nothing until setLoadSir has succeeded,
 * because statusView stays null until then. onDestroyView dismisses the dialog and drops the
 * status view, so neither outlives the fragment's view.
 */
package com.dradenor.base.base

import android.app.ProgressDialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dradenor.base.toast.showCustomToast

/**
 * Calls [initView] once the view exists. [setLoadSir] wraps a content view so that [showLoading], [showEmpty]
 * and [showContent] can put a status text over it or show it again.
 */
abstract class BaseFragment : Fragment() {
    private var statusView: TextView? = null
    private var loadingDialog: ProgressDialog? = null

    open fun initView() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    fun setLoadSir(target: View) {
        // Without a ViewGroup parent the view is left alone, and the status calls stay inert.
        val parent = target.parent as? ViewGroup ?: return
        val index = parent.indexOfChild(target)
        val params = target.layoutParams
        parent.removeViewAt(index)
        val frame = FrameLayout(target.context)
        // The frame takes the target's slot, layout params and id, so lookups by that id now find
        // the frame; the target gets a fresh id so the two never share one.
        frame.id = target.id
        target.id = View.generateViewId()
        frame.addView(target, FrameLayout.LayoutParams(-1, -1))
        val status = TextView(target.context).apply { gravity = Gravity.CENTER; visibility = View.GONE }
        frame.addView(status, FrameLayout.LayoutParams(-1, -1))
        parent.addView(frame, index, params)
        statusView = status
    }

    fun showLoading() = showStatus("加载中…")

    fun showEmpty() = showStatus("暂无数据")

    fun showContent() {
        statusView?.visibility = View.GONE
    }

    private fun showStatus(text: String) {
        statusView?.apply {
            this.text = text
            visibility = View.VISIBLE
        }
    }

    fun showToast(msg: String) = showCustomToast(msg)

    fun showLoadingDialog() {
        // A second call while one dialog is showing is ignored.
        if (loadingDialog?.isShowing == true) return
        loadingDialog = ProgressDialog(requireContext()).apply {
            setMessage("加载中…")
            show()
        }
    }

    fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    override fun onDestroyView() {
        dismissLoadingDialog()
        statusView = null
        super.onDestroyView()
    }
}
