/*
 * Shows the result of a withdraw application from the "withdraw_yuan" and "tomorrow_yuan"
 * arguments and offers a daily sign-in calendar reminder. The reminder button asks for both
 * calendar permissions through permissionLauncher, whose answer goes to WithdrawResultCallback.
 * onCalendarPermissionGranted then creates the event at most once. Two
 * WithdrawApplySuccessRunnable posts, one right away and one after 3 s, run further work on the
 * attached view.
 */
package com.dradenor.drama.ui.earn.withdraw.dialog

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import com.dradenor.base.toast.showCustomToast
import com.dradenor.base.utils.SpUtils
import com.dradenor.drama.databinding.DialogWithdrawApplySuccessBinding
import com.dradenor.drama.dialog.base.BaseEarnDialogFragment
import com.yangui.qiflfkklucky.R
import unnamed.CalendarReminderHelper
import unnamed.WithdrawApplySuccessRunnable

/**
 * 提现成功弹窗：到账金额、明日可提金额，可开启签到日历提醒。
 * Arguments: withdraw_yuan, tomorrow_yuan, withdraw_type.
 */
class WithdrawApplySuccessDialogFragment : BaseEarnDialogFragment() {

    var binding: DialogWithdrawApplySuccessBinding? = null
    var voicePlayed = false

    /**
     * Registered as a field initializer, because registerForActivityResult must be called before
     * the fragment is started.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(), WithdrawResultCallback(this, 0)
    )

    override val windowStyle: DialogWindowStyle
        get() = DialogWindowStyle.WRAP_CONTENT

    override val widthRatio: Float
        get() = 0.835f

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogWithdrawApplySuccessBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        // A missing argument shows an empty amount rather than "null".
        binding!!.tvAmount.text = getString(R.string.withdraw_yuan_suffix, args.getString("withdraw_yuan").orEmpty())
        binding!!.tvTomorrow.text = getString(R.string.withdraw_apply_tomorrow_fmt, args.getString("tomorrow_yuan").orEmpty())
        // Voice and animation once; the tip fades out after 3 s.
        view.post(WithdrawApplySuccessRunnable(this, 2))
        view.postDelayed(WithdrawApplySuccessRunnable(this, 1), 3000L)
        binding!!.remindButton.setOnClickListener {
            permissionLauncher.launch(arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR))
        }
        binding!!.btnConfirm.setOnClickListener { dismissAllowingStateLoss() }
    }

    /** Both calendar permissions granted: the daily sign-in reminder is created once. */
    fun onCalendarPermissionGranted() {
        // The default of -1, or any non-positive id, means no reminder is stored; an existing
        // reminder is not created again.
        if (SpUtils.getLong("key_signin_calendar_event_id", -1L) <= 0L) {
            val eventId = CalendarReminderHelper.createEvent(requireContext())
            // A failed creation (id ≤ 0) stores nothing, so the next grant tries again.
            if (eventId > 0L) SpUtils.putLong("key_signin_calendar_event_id", eventId)
        }
        // The toast and dismiss happen even when an event already existed or creation failed.
        showCustomToast(getString(R.string.withdraw_apply_remind_on))
        dismissAllowingStateLoss()
    }
}
