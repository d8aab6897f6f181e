/*
 * Hosts a drama feed widget from the DJX SDK and shows a countdown panel for an advance sign-in
 * task whose state lives in the "advance_sign_in_task" shared preferences. initView builds the
 * widget, attaches its fragment as a child, then renders the panel and starts a coroutine that
 * removes one minute per tick from the stored remaining count and flags pending stage-reminder and
 * completion dialogs. onResume re-renders the panel and restarts the tick, and the other lifecycle
 * callbacks are forwarded by hand to the widget's fragment. handleAction maps action strings from
 * the callback classes to a confirm dialog or a panel refresh.
 */
package com.dradenor.drama.ui.home.recommend

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXWidget
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig
import com.bytedance.sdk.djx.model.DJXDramaUnlockAdMode
import com.bytedance.sdk.djx.params.DJXWidgetDrawParams
import com.dradenor.base.base.BaseFragment
import com.dradenor.drama.databinding.FragmentDramaRecommendBinding
import com.dradenor.drama.dialog.incentive.AdvanceSignVideoConfirmDialogFragment
import com.yangui.qiflfkklucky.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import unnamed.AdListenerAdapter
import unnamed.AdvanceSignTaskState
import unnamed.CommonUtils
import unnamed.DefaultDramaUnlockListener
import unnamed.DrawWidgetListener
import unnamed.DramaListenerAdapter
import unnamed.DurationFormatter

class DramaRecommendFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; updateAdvanceSignTask returns early while
     * it is null and initView asserts it, so view work must happen between those two callbacks.
     */
    private var binding: FragmentDramaRecommendBinding? = null
    private var rootLayout: ConstraintLayout? = null
    /**
     * Stays null when the SDK has not started, which is why every forwarding call below uses safe
     * calls.
     */
    private var drawWidget: IDJXWidget? = null

    /**
     * Reads the task only while CommonUtils reports sign-in as active; otherwise the task counts
     * as absent and the panel is hidden. Returning early on a null binding keeps calls made after
     * onDestroyView away from views.
     */
    private fun updateAdvanceSignTask() {
        val b = binding ?: return
        val appContext = requireContext().applicationContext
        val task = if (CommonUtils.isSignInActive(appContext)) {
            val prefs = appContext.applicationContext.getSharedPreferences("advance_sign_in_task", Context.MODE_PRIVATE)
            AdvanceSignTaskState(
                active = prefs.getBoolean("active", false),
                total = prefs.getInt("total_minutes", 0),
                remaining = prefs.getInt("remaining_minutes", 0),
                pendingStageRemaining = prefs.getInt("pending_stage_remaining", 0),
                pendingStageReminder = prefs.getBoolean("pending_stage_reminder", false),
                pendingCompleteDialog = prefs.getBoolean("pending_complete_dialog", false),
                completed = prefs.getBoolean("completed", false)
            )
        } else null
        // An inactive or missing task hides the panel; an active one with remaining at zero or
        // below shows the done label instead of a countdown, for example remaining 0 after the
        // last tick.
        if (task != null && task.active) {
            b.llAdvanceSignTask.visibility = View.VISIBLE
            val rem = task.remaining
            b.tvAdvanceSignCountdown.text = if (rem <= 0) "已完成" else DurationFormatter.format(rem, "差", "分钟")
        } else {
            b.llAdvanceSignTask.visibility = View.GONE
        }
    }

    /**
     * Handle of the countdown loop, kept so a second start is skipped and onDestroyView can cancel
     * it.
     */
    private var advanceSignJob: Job? = null

    private fun startAdvanceSignTick() {
        // initView, onResume and the go action all call this, so a running loop is left alone
        // rather than doubled.
        advanceSignJob?.let { if (it.isActive) return }
        if (!CommonUtils.isSignInActive(requireContext().applicationContext)) return
        // Scoped to the view lifecycle, so the loop also ends with the view.
        advanceSignJob = viewLifecycleOwner.lifecycleScope.launch {
            // Counts one minute down per tick while the task is active
            while (isActive) {
                // The wait comes first, so the first minute is removed a full minute after the
                // loop starts.
                delay(60_000L)
                val ctx = requireContext().applicationContext
                // Once sign-in is no longer active, the refresh hides the panel and the loop
                // stops; a later onResume or go action can start it again.
                if (!CommonUtils.isSignInActive(ctx)) {
                    updateAdvanceSignTask(); break
                }
                if (CommonUtils.isSignInActive(ctx)) {
                    val prefs = ctx.applicationContext.getSharedPreferences(
                        "advance_sign_in_task", Context.MODE_PRIVATE
                    )
                    if (!prefs.getBoolean("completed", false)) {
                        val total = prefs.getInt("total_minutes", 0)
                        val curRemaining = prefs.getInt("remaining_minutes", 0)
                        // Nothing is decremented at zero, and the completed flag written below
                        // makes later ticks skip this block.
                        if (curRemaining > 0) {
                            val newRemaining = curRemaining - 1
                            val elapsed = total - newRemaining
                            val stageReminders = prefs.getInt("stage_reminders_shown", 0)
                            // Each stage is 20 elapsed minutes. Example: total 60, remaining 41
                            // becomes 40, elapsed 20, stage 1; with stage_reminders_shown still 0
                            // a reminder is flagged with 40 minutes left. That count is only read
                            // here, so the flag is set again on each tick while it stays behind
                            // the stage.
                            val currentStage = elapsed / 20

                            var stageReminderTriggered = false
                            // No stage reminder on the final minute; the completion flags cover
                            // that case.
                            if (currentStage > stageReminders && newRemaining > 0) {
                                stageReminderTriggered = true
                            }

                            // The new count and any reminder or completion flags are written
                            // together in one apply.
                            val editor = prefs.edit()
                                .putInt("remaining_minutes", newRemaining)
                            if (stageReminderTriggered) {
                                editor.putBoolean("pending_stage_reminder", true)
                                    .putInt("pending_stage_remaining", newRemaining)
                            }
                            if (newRemaining <= 0) {
                                editor.putBoolean("completed", true)
                                    .putBoolean("pending_complete_dialog", true)
                            }
                            editor.apply()
                            CommonUtils.saveSignInState(ctx)
                        }
                    }
                }
                // Refreshes the panel on every tick, including ticks where nothing was
                // decremented.
                updateAdvanceSignTask()
            }
        }
    }

    /**
     * The widget setup is skipped when the SDK did not start, but the coin progress and sign-in
     * panel are set up either way.
     */
    override fun initView() {
        if (DJXSdk.isStartSuccess()) {
            val drawWidgetListener = DrawWidgetListener(this)

            val detailConfig = DJXDramaDetailConfig.obtain(
                DJXDramaUnlockAdMode.MODE_COMMON,
                -1,
                DefaultDramaUnlockListener()
            ).listener(DramaListenerAdapter(null as IDJXDramaListener?))
                .adListener(AdListenerAdapter(null))

            val drawFactory = DJXSdk.factory()
            // The feed hides its channel name, like, favourite, drama info, drama entry and close
            // controls.
            drawWidget = drawFactory.createDraw(
                DJXWidgetDrawParams.obtain()
                    .adOffset(0)
                    .drawContentType(1)
                    .drawChannelType(1)
                    .hideChannelName(true)
                    .hideLikeButton(true)
                    .hideFavorButton(true)
                    .hideDramaInfo(true)
                    .hideDramaEnter(true)
                    .dramaFree(1)
                    .topDramaId(-1L)
                    .hideClose(true, null)
                    .listener(drawWidgetListener)
                    .adListener(AdListenerAdapter(null))
                    .detailConfig(detailConfig)
            )
            if (drawWidget != null) {
                // Passes the current visibility hint to the widget's fragment before it is
                // attached.
                val fragment: Fragment? = drawWidget!!.fragment
                fragment?.setUserVisibleHint(userVisibleHint)
            }
            if (drawWidget != null) {
                val transaction = childFragmentManager.beginTransaction()
                transaction.replace(R.id.fl_container, drawWidget!!.fragment)
                // Commits synchronously so the widget fragment is in place before the panel setup
                // below, and allows state loss so a commit after state is saved is not rejected.
                transaction.commitNowAllowingStateLoss()
            }
        }

        val b = binding!!
        b.coinProgressView.startProgress()

        updateAdvanceSignTask()
        b.llAdvanceSignTask.setOnClickListener(AdvanceSignClickListener(this))
        startAdvanceSignTick()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentDramaRecommendBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onResume() {
        super.onResume()
        // The widget's fragment gets resume, pause, hidden and visibility changes only through
        // these forwards.
        drawWidget?.fragment?.onResume()
        // Re-reading preferences here shows changes made while paused, and the tick restarts if it
        // had stopped.
        updateAdvanceSignTask()
        startAdvanceSignTick()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        drawWidget?.fragment?.onHiddenChanged(hidden)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        drawWidget?.fragment?.setUserVisibleHint(isVisibleToUser)
    }

    override fun onPause() {
        super.onPause()
        drawWidget?.fragment?.onPause()
    }
    override fun onDestroyView() {
        // The loop is cancelled before the binding is cleared.
        advanceSignJob?.cancel()
        advanceSignJob = null
        binding = null
        super.onDestroyView()
    }

    companion object {
        /**
         * Action strings other than the two below do nothing.
         */
        fun handleAction(fragment: DramaRecommendFragment, action: String) {
            when (action) {
                "watch_video" -> {
                    if (fragment.isAdded) {
                        val fragmentManager = fragment.childFragmentManager
                        // The tag lookup on the child manager keeps a second confirm dialog from
                        // opening while one is shown.
                        if (fragmentManager.findFragmentByTag("AdvanceSignVideoConfirmDialogFragment") == null) {
                            val dialog = AdvanceSignVideoConfirmDialogFragment()
                            dialog.onAction = { confirmAction: String ->
                                if (confirmAction == "confirm") {
                                    fragment.showToast(fragment.getString(R.string.incentive_advance_sign_complete_btn))
                                }
                            }
                            dialog.show(fragmentManager, "AdvanceSignVideoConfirmDialogFragment")
                        }
                    }
                }
                "go" -> {
                    // Re-renders the panel and restarts the tick if it had stopped.
                    fragment.updateAdvanceSignTask()
                    fragment.startAdvanceSignTick()
                }
            }
        }
    }
}
