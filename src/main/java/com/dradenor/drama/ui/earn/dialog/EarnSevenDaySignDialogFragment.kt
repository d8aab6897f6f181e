/*
 * Shows a full-screen seven-day sign-in dialog built from a serialized dialog model passed in the
 * arguments. It fills in the headline amount, a progress hint with the day count and amount in
 * red, a primary button, and up to seven day cells in a four-column grid. Tapping the primary
 * button or the signable cell passes that cell's day offset to onSignListener and dismisses the
 * dialog. A reminder switch keeps a calendar event in step with two stored values: the
 * "sign_reminder_on" flag in "earn_ui" preferences and the event id saved through SpUtils.
 * suppressReminderSave stops the switch listener from reacting while code sets the switch itself.
 */
package com.dradenor.drama.ui.earn.dialog

import android.Manifest
import android.content.ContentUris
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.CalendarContract
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.GridLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.dradenor.base.toast.showCustomToast
import com.dradenor.base.utils.SpUtils
import com.dradenor.drama.audio.AudioScene
import com.dradenor.drama.databinding.DialogEarnSevenDaySignBinding
import com.dradenor.drama.databinding.WidgetSignDialogCellBinding
import com.dradenor.drama.task.TaskManager
import com.dradenor.drama.ui.earn.model.EarnSevenDaySignCellUiState
import com.dradenor.drama.ui.earn.model.EarnSevenDaySignCellVo
import com.dradenor.drama.ui.earn.model.EarnSevenDaySignDialogVo
import com.yangui.qiflfkklucky.R
import unnamed.AnalyticsReporter
import unnamed.AudioPlayer
import unnamed.CalendarReminderHelper
import unnamed.CommonUtils
import unnamed.MiscUtils
import unnamed.ViewUtils
import unnamed.WindowLayoutHelper

class EarnSevenDaySignDialogFragment : DialogFragment() {

    companion object {
        private const val ARG = "seven_day_dialog"

        /**
         * Removes every "元" and "+", trims, and falls back to "0" when nothing is left, then
         * appends a fixed suffix; for example "+12.5元" becomes "12.5" before the suffix, and "+"
         * alone becomes "0".
         */
        fun formatTotalYuan(vo: EarnSevenDaySignDialogVo): String {
            val raw = vo.totalYuanHighlight
                .replace("元", "")
                .replace("+", "")
                .trim()
                .ifBlank { "0" }
            return "$raw\u5143"
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView, so each binding!! below throws if it
     * runs after the view is destroyed.
     */
    internal var binding: DialogEarnSevenDaySignBinding? = null
    private var vo: EarnSevenDaySignDialogVo? = null
    /**
     * Receives the dayOffset of the first CAN_SIGN cell and the whole model, and is invoked before
     * the dialog dismisses.
     */
    var onSignListener: ((dayOffset: Int, dialogVo: EarnSevenDaySignDialogVo) -> Unit)? = null

    /**
     * Invoked 16 ms after the close button, or 4200 ms after a sign when the sign-in flow reports
     * breakSignin true; otherwise a sign does not invoke it.
     */
    var onCloseCallback: (() -> Unit)? = null

    /**
     * True only while code, not the user, changes switchRemind, so the switch listener returns
     * early and neither creates nor deletes an event.
     */
    internal var suppressReminderSave = false
    /**
     * Assigned in onViewCreated only after the arguments are valid, which is why onDestroyView
     * checks isInitialized.
     */
    internal lateinit var prefs: SharedPreferences

    private lateinit var permissionLauncher: ActivityResultLauncher<Array<String>>

    /**
     * The view check keeps checkCalendarReminder, which reaches binding!! through disableReminder,
     * from running after onDestroyView.
     */
    private val prefsChangeListener = android.content.SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        if (key == "key_signin_calendar_event_id" && view != null) {
            checkCalendarReminder()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_EarnDialog)
        // Launchers must be registered before the fragment starts, so this happens in onCreate and
        // not when the switch is toggled.
        permissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(), CalendarPermissionCallback(this)
        )
    }

    /**
     * Tries the "local" lookup first and "any" only if that returns null; only a positive id
     * counts, and a null or zero id shows a toast and turns the reminder off.
     */
    internal fun checkCalendarReminder() {
        val ctx = requireContext()
        val calendarId = CalendarReminderHelper.findCalendarId(ctx, "local")
            ?: CalendarReminderHelper.findCalendarId(ctx, "any")
        val hasCalendar = calendarId != null && calendarId > 0
        Log.i("SignReminder", "createReminderIfCalendarExists hasCalendar=$hasCalendar")
        if (hasCalendar) {
            createCalendarReminder()
        } else {
            showCustomToast("未找到可用日历")
            disableReminder()
        }
    }

    /**
     * Only an id above zero counts as success: it is saved through SpUtils and the flag set true.
     * Any other id reverts the switch through disableReminder; the switch itself is not touched on
     * success.
     */
    private fun createCalendarReminder() {
        val ctx = requireContext()
        val eventId = CalendarReminderHelper.createEvent(ctx)
        if (eventId > 0) {
            SpUtils.putLong("key_signin_calendar_event_id", eventId)
            prefs.edit().putBoolean("sign_reminder_on", true).apply()
        } else {
            showCustomToast("日历提醒开启失败")
            disableReminder()
        }
    }

    /**
     * Unchecking under suppressReminderSave keeps the switch listener from trying to delete an
     * event that was never created; the flag is then written false.
     */
    private fun disableReminder() {
        suppressReminderSave = true
        binding!!.switchRemind.isChecked = false
        prefs.edit().putBoolean("sign_reminder_on", false).apply()
        suppressReminderSave = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DialogEarnSevenDaySignBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        // prefs stays uninitialized when onViewCreated dismissed early for missing arguments.
        if (::prefs.isInitialized) {
            prefs.unregisterOnSharedPreferenceChangeListener(prefsChangeListener)
        }
        binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Clearing and re-adding FLAG_DIM_BEHIND guarantees dimming whatever the theme set; on S
        // and above the attributes are copied, changed by the helper and assigned back so the
        // change reaches the window.
        dialog?.window?.let { w ->
            w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            w.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            w.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            w.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            val dimAmount = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) 0.52f else 0.62f
            w.setDimAmount(dimAmount)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val wl = w.attributes
                WindowLayoutHelper.applyAttributes(wl)
                w.attributes = wl
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AudioPlayer.play(AudioScene.VOICE_SIGN, null)
        // A missing or wrongly typed argument dismisses at once and skips all setup below,
        // including prefs and listeners.
        val v = requireArguments().getSerializable(ARG) as? EarnSevenDaySignDialogVo
        if (v == null) {
            dismissAllowingStateLoss()
            return
        }
        vo = v

        binding!!.tvTitleAmount.text = v.totalYuanHighlight

        val progressRaw = getString(
            R.string.earn_sign_dialog_progress_fmt,
            v.nextWithdrawDays,
            CommonUtils.formatAmount(v.nextWithdrawAmount)
        )
        val daysStr = v.nextWithdrawDays.toString()
        val amountStr = CommonUtils.formatAmount(v.nextWithdrawAmount) + "元"
        val red = ContextCompat.getColor(requireContext(), R.color.text_FF2D43)
        val sp = SpannableString(progressRaw)

        // Finds the day count inside the formatted hint by searching for two fixed characters, the
        // number, and one more character; adding 2 skips the prefix so only the digits turn red.
        // Example: days 3 found at index 10 colors indices 12 to 13. If the string resource lacks
        // that exact sequence, no span is set.
        val compose = "\u518d\u7b7e$daysStr\u5929"
        var idx = progressRaw.indexOf(compose)
        if (idx >= 0) {
            idx += 2
            sp.setSpan(ForegroundColorSpan(red), idx, idx + daysStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // Only the first occurrence of the formatted amount plus "元" is colored; no match leaves
        // it plain.
        idx = progressRaw.indexOf(amountStr)
        if (idx >= 0) {
            sp.setSpan(ForegroundColorSpan(red), idx, idx + amountStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        binding!!.tvProgressHint.text = sp

        val primaryCell = ViewUtils.findSignCell(v)
        binding!!.tvPrimaryText.text = ViewUtils.primaryText(v)
        // A null adCountRequired counts as zero, so such cells get the larger text and no arrow.
        if (primaryCell != null && (primaryCell.adCountRequired ?: 0) > 0) {
            binding!!.tvPrimaryText.textSize = 18f
            binding!!.ivPrimaryArrow.visibility = View.VISIBLE
        } else {
            binding!!.tvPrimaryText.textSize = 20f
            binding!!.ivPrimaryArrow.visibility = View.GONE
        }

        val cells = v.cells
        val grid = binding!!.gridCells
        // Clearing first prevents duplicate cells if the view is rebuilt. Cells 0 to 3 fill row 0,
        // cells 4 and 5 take row 1 columns 0 and 1, and cell 6 spans columns 2 and 3; cells past
        // the seventh are ignored, and fewer cells leave gaps.
        grid.removeAllViews()
        grid.columnCount = 4
        val inflater = layoutInflater
        // 4 dp in pixels, truncated; at density 2.75 this gives 11.
        val pad = (4 * resources.displayMetrics.density).toInt()
        val onSign = { onDialogSign() }

        cells.take(4).forEachIndexed { index, cell ->
            addSignCell(inflater, grid, onSign, pad, cell, row = 0, column = index, columnSpan = 1)
        }
        cells.getOrNull(4)?.let { cell ->
            addSignCell(inflater, grid, onSign, pad, cell, row = 1, column = 0, columnSpan = 1)
        }
        cells.getOrNull(5)?.let { cell ->
            addSignCell(inflater, grid, onSign, pad, cell, row = 1, column = 1, columnSpan = 1)
        }
        cells.getOrNull(6)?.let { cell ->
            addSignCell(inflater, grid, onSign, pad, cell, row = 1, column = 2, columnSpan = 2)
        }

        prefs = requireContext().getSharedPreferences("earn_ui", Context.MODE_PRIVATE)
        prefs.registerOnSharedPreferenceChangeListener(prefsChangeListener)
        // -1 marks that no event id has been saved.
        val savedEventId = SpUtils.getLong("key_signin_calendar_event_id", -1L)

        val hasCalendarPermission = ContextCompat.checkSelfPermission(
            requireContext(), Manifest.permission.READ_CALENDAR
        ) == PackageManager.PERMISSION_GRANTED

        // 已保存的日历事件是否仍存在
        val remindExists = if (hasCalendarPermission && savedEventId > 0) {
            // A null cursor or an empty result both count as the event being gone.
            val uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, savedEventId)
            requireContext().contentResolver.query(uri, arrayOf("_id"), null, null, null)
                ?.use { it.moveToFirst() } ?: false
        } else {
            false
        }
        // The stored flag wins; the model's default applies only when the flag was never written.
        val remindOn = prefs.getBoolean("sign_reminder_on", v.remindSwitchDefaultOn)
        suppressReminderSave = true
        // An existing event mirrors the stored flag and keeps the event even when the flag is off.
        // With permission and the flag on but no event, a new event is created. Otherwise the flag
        // goes false, and the saved id is reset only when read permission allows checking it.
        when {
            remindExists -> {
                binding!!.switchRemind.isChecked = remindOn
            }
            hasCalendarPermission && remindOn -> {
                binding!!.switchRemind.isChecked = true
                createCalendarReminder()
            }
            else -> {
                if (hasCalendarPermission) {
                    SpUtils.putLong("key_signin_calendar_event_id", -1)
                }
                prefs.edit().putBoolean("sign_reminder_on", false).apply()
                binding!!.switchRemind.isChecked = false
            }
        }
        suppressReminderSave = false

        // Turning off deletes the event and resets the id and the flag. Turning on needs both read
        // and write permission; without them it launches the request and returns, leaving the
        // switch checked for the permission callback to settle.
        binding!!.switchRemind.setOnCheckedChangeListener { _, isChecked ->
            if (suppressReminderSave) return@setOnCheckedChangeListener
            Log.i(CalendarReminderHelper.TAG, "switch状态: $isChecked")
            if (!isChecked) {
                val eventId = CalendarReminderHelper.deleteEvent(requireContext())
                Log.i(CalendarReminderHelper.TAG, "删除事件 eventId=$eventId")
                SpUtils.putLong("key_signin_calendar_event_id", -1)
                prefs.edit().putBoolean("sign_reminder_on", false).apply()
                return@setOnCheckedChangeListener
            }

            val hasWrite = ContextCompat.checkSelfPermission(
                requireContext(), Manifest.permission.WRITE_CALENDAR
            ) == PackageManager.PERMISSION_GRANTED
            val hasRead = ContextCompat.checkSelfPermission(
                requireContext(), Manifest.permission.READ_CALENDAR
            ) == PackageManager.PERMISSION_GRANTED

            if (!hasWrite || !hasRead) {
                permissionLauncher.launch(
                    arrayOf(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)
                )
                return@setOnCheckedChangeListener
            }
            createCalendarReminder()
        }

        binding!!.btnClose.setOnClickListener {
            // The callback is posted to a later main-thread pass instead of running inside the
            // click that dismisses the dialog.
            AnalyticsReporter.reportRewardPopupClick("sign_in", formatTotalYuan(v), "close", null, false, false, 0)
            dismissAllowingStateLoss()
            android.os.Handler(android.os.Looper.getMainLooper()).postDelayed({ onCloseCallback?.invoke() }, 16L)
        }
        binding!!.btnPrimary.setOnClickListener {
            triggerTodaySign(v)
        }

        AnalyticsReporter.reportRewardPopupExposure(
            "sign_in", 12,
            formatTotalYuan(v),
            false,
            false
        )
    }

    /**
     * Dismisses first, then returns without any callback when the flow value is null or
     * breakSignin is false. Only a broken streak plays the two reminder audio scenes and invokes
     * onCloseCallback 4200 ms later.
     */
    private fun dismissBreakSignTip() {
        dismissAllowingStateLoss()
        val isBreakSign = TaskManager.signInFlow.value?.breakSignin ?: return
        if (isBreakSign) {
            AudioPlayer.play(
                listOf(AudioScene.VOICE_BREAK_CHECK_IN_REMIDER, AudioScene.SPF_BREAK_CHECK_IN_REMIDER),
                null
            )
            val deferredMillis = 4200L
            android.os.Handler(android.os.Looper.getMainLooper()).postDelayed({
                onCloseCallback?.invoke()
            }, deferredMillis)
        }
    }

    // 对当天可签到的格子回调签到，然后关闭弹窗
    private fun triggerTodaySign(v: EarnSevenDaySignDialogVo) {
        // With no CAN_SIGN cell nothing happens and the dialog stays open; with several, only the
        // first is used.
        val todayCell = v.cells.find { it.state == EarnSevenDaySignCellUiState.CAN_SIGN } ?: return
        onSignListener?.invoke(todayCell.dayOffset, v)
        dismissBreakSignTip()
    }

    // 签到格子点击回调
    private fun onDialogSign() {
        // A no-op until onViewCreated has assigned vo.
        triggerTodaySign(vo ?: return)
    }

    private fun addSignCell(
        inflater: LayoutInflater,
        grid: GridLayout,
        onSign: () -> Unit,
        cellPaddingPx: Int,
        cell: EarnSevenDaySignCellVo,
        row: Int,
        column: Int,
        columnSpan: Int,
    ) {
        // Not attached here, so grid.addView below can apply the row and column layout params.
        val binding = WidgetSignDialogCellBinding.inflate(
            inflater,
            grid,
            false
        )
        val isWideLayout = columnSpan > 1
        // Baseline values that the CLAIMED and DAY7_FINAL branches override.
        binding.contentWrap.alpha = 1f
        binding.ivStampClaimed.alpha = 1f
        binding.tvLargeTag.visibility = View.GONE
        binding.ivStampClaimed.visibility = View.GONE

        // Only the CAN_SIGN branch makes a cell clickable.
        binding.root.isClickable = false
        binding.root.setOnClickListener(null)
        // CAN_SIGN takes precedence over the wide layout, so a signable seventh cell gets the
        // today background.
        val bgRes = when {
            cell.state == EarnSevenDaySignCellUiState.CAN_SIGN -> R.drawable.bg_sign_today
            isWideLayout -> R.drawable.bg_sign_7
            else -> R.drawable.bg_sign_default
        }
        binding.contentWrap.setBackgroundResource(bgRes)

        // Reward color pairs are the same RGB with the badge at alpha 0x66; CAN_SIGN passes a red
        // pair of the same pattern.
        val rewardColor = 0xFF00C065.toInt()
        val rewardBadgeColor = 0x6600C065
        when (cell.state) {
            EarnSevenDaySignCellUiState.CAN_SIGN -> {
                binding.tvHeader.text = binding.root.context.getString(R.string.earn_sign_today_claim_header)
                binding.tvHeader.setTextColor(0xFFFFFFFF.toInt())
                MiscUtils.bindRewardCell(binding, cell.rewardText, 0xFFFF2D43.toInt(), 0x66FF2D43)
                binding.root.isClickable = true
                binding.root.setOnClickListener { onSign() }
            }
            EarnSevenDaySignCellUiState.TOMORROW -> {
                binding.tvHeader.text = cell.headerText
                binding.tvHeader.setTextColor(0xFFFFFFFF.toInt())
                MiscUtils.bindRewardCell(binding, cell.rewardText, rewardColor, rewardBadgeColor)
            }
            EarnSevenDaySignCellUiState.UPCOMING -> {
                binding.tvHeader.text = cell.headerText
                binding.tvHeader.setTextColor(0xFFFFFFFF.toInt())
                MiscUtils.bindRewardCell(binding, cell.rewardText, rewardColor, rewardBadgeColor)
            }
            // Dims the content to 40 percent and shows the claimed stamp at full opacity.
            EarnSevenDaySignCellUiState.CLAIMED -> {
                binding.tvHeader.text = cell.headerText
                binding.tvHeader.setTextColor(0xFFFFFFFF.toInt())
                binding.contentWrap.alpha = 0.4f
                binding.ivStampClaimed.visibility = View.VISIBLE
                binding.ivStampClaimed.alpha = 1f
                MiscUtils.bindRewardCell(binding, cell.rewardText, rewardColor, rewardBadgeColor)
            }
            EarnSevenDaySignCellUiState.DAY7_FINAL -> {
                binding.tvHeader.text = cell.headerText
                binding.tvHeader.setTextColor(0xFFFFFFFF.toInt())
                binding.tvLargeTag.visibility = View.VISIBLE
                MiscUtils.bindRewardCell(binding, cell.rewardText, rewardColor, rewardBadgeColor)
            }
        }

        // Width 0 with weight 1 lets the columns share the row width by weight; a span of 2 gives
        // the seventh cell two columns.
        val lp = GridLayout.LayoutParams().apply {
            this.rowSpec = GridLayout.spec(row)
            this.columnSpec = GridLayout.spec(column, columnSpan, 1f)
            width = 0
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            setMargins(cellPaddingPx, cellPaddingPx, cellPaddingPx, cellPaddingPx)
        }
        grid.addView(binding.root, lp)
    }

}
