/*
 * Shows the new-user reward result as a full-screen dialog: newInstance sets the reward, login
 * state and callback on plain fields, onCreateView inflates the binding, and onViewCreated fills
 * it in. While filling the view it plays two audio scenes, writes the coin and cash amounts, picks
 * the main button's label and click code from isLoggedIn, wires the close button and sends two
 * analytics events. The values from newInstance live only on that instance because nothing puts
 * them in the arguments bundle.
 */
package com.dradenor.drama.dialog.newuser

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dradenor.drama.audio.AudioScene
import com.dradenor.drama.bean.res.TaskNewUserReward
import com.dradenor.drama.databinding.DialogNewUserSuccessBinding
import com.dradenor.drama.dialog.base.BaseEarnDialogFragment
import com.yangui.qiflfkklucky.R
import org.json.JSONObject
import unnamed.AnalyticsReporter
import unnamed.AudioPlayer
import unnamed.CommonUtils
import unnamed.NewUserDialogClickListener
import unnamed.ViewClickUtils

class NewUserSuccessDialogFragment : BaseEarnDialogFragment() {

    companion object {
        /**
         * A null reward is allowed and leaves both amount texts empty. A null callback is stored
         * as it is.
         */
        fun newInstance(
            reward: TaskNewUserReward?,
            isLoggedIn: Boolean,
            callback: ((NewUserDialogAction) -> Unit)? = null
        ): NewUserSuccessDialogFragment = NewUserSuccessDialogFragment().apply {
            this.reward = reward
            this.isLoggedIn = isLoggedIn
            this.callback = callback
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView, the window that the !! uses in
     * onViewCreated rely on.
     */
    var binding: DialogNewUserSuccessBinding? = null
    var callback: ((NewUserDialogAction) -> Unit)? = null
    var reward: TaskNewUserReward? = null
    var isLoggedIn: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val b = DialogNewUserSuccessBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // With no dialog or window the block is skipped. Otherwise the transparent background and
        // full-screen size let the layout draw its own card, and the 0.7 dim darkens the screen
        // behind it.
        dialog?.window?.let { window ->
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            window.setBackgroundDrawable(ColorDrawable(0))
            window.setDimAmount(0.7f)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AudioPlayer.play(
            listOf(
                AudioScene.SFX_LUCKY_REWARD_01,
                AudioScene.VOICE_NEW_USER_REDPACKET_RECEIVED
            ),
            null
        )

        ViewClickUtils.applyClickEffect(binding!!.btnContinueWatch, 7, 0L)

        // A null reward or null coin gives an empty string rather than "null". The cash text is
        // formatted from redpacket only when the reward is present.
        binding!!.tvCoinCount.text = reward?.coin?.toString() ?: ""
        binding!!.tvCashAmount.text = reward?.let { CommonUtils.formatMoney(it.redpacket) } ?: ""

        // Login state picks both the button label and the action sent; each click reports the
        // action to the callback and dismisses.
        if (isLoggedIn) {
            binding!!.tvBtnContinueWatch.setText(R.string.newuser_btn_withdraw_now)
            binding!!.btnContinueWatch.setOnClickListener(NewUserDialogClickListener(this, 0))
        } else {
            binding!!.tvBtnContinueWatch.setText(R.string.newuser_btn_login_withdraw)
            binding!!.btnContinueWatch.setOnClickListener(NewUserDialogClickListener(this, 1))
        }

        // Close sends code 2, distinct from the 0 and 1 used by the main button in the two login
        // states.
        binding!!.btnClose.setOnClickListener(NewUserDialogClickListener(this, 2))
        // Both analytics calls run on every view creation, so a recreated view reports again.
        AnalyticsReporter.reportRewardGet("newcomer_reward_done", 24, false, false, false, "coin_redpack")
        val trackProperties = JSONObject()
        trackProperties.put("task_type", "newcomer_reward_done")
        AnalyticsReporter.trackEvent("dradenor_reward_task_notify", trackProperties)
    }
}
