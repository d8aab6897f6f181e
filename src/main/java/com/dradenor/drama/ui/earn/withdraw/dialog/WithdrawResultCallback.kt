/*
 * Routes two kinds of results back into the dialog it wraps: the calendar permission map from a
 * permission request, and child fragment results. The permission path expects the wrapped fragment
 * to be a WithdrawApplySuccessDialogFragment. The fragment-result path expects a
 * BaseWithdrawBottomSheetFragment, and mode chooses how its bundle is read. The requestKey is
 * never looked at, so the mode given at construction alone decides the handling.
 */
package com.dradenor.drama.ui.earn.withdraw.dialog

import android.Manifest
import android.os.Bundle
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentResultListener
import com.dradenor.base.toast.showCustomToast
import com.dradenor.drama.dialog.CalendarPermissionDialogFragment
import com.dradenor.drama.ui.earn.dialog.EarnSevenDaySignOnCreateCallback
import com.dradenor.drama.ui.earn.piggyBank.PiggyBankListDialogFragment
import com.yangui.qiflfkklucky.R

/**
 * 处理日历权限结果及子 Fragment 结果
 */
class WithdrawResultCallback(
    val fragment: DialogFragment,
    val mode: Int
) : ActivityResultCallback<Map<String, Boolean>>, FragmentResultListener {

    /**
     * Both calendar permissions must be granted. A key missing from the map counts as denied,
     * because only an explicit true passes.
     */
    override fun onActivityResult(result: Map<String, Boolean>) {
        val dialog = fragment as WithdrawApplySuccessDialogFragment

        val hasRead = result[Manifest.permission.READ_CALENDAR] == true
        val hasWrite = result[Manifest.permission.WRITE_CALENDAR] == true

        when {
            hasRead && hasWrite -> dialog.onCalendarPermissionGranted()
            // After a denial, false here usually means the user chose not to be asked again, so a
            // dialog of its own is shown; otherwise a toast reports the denial.
            !dialog.shouldShowRequestPermissionRationale(Manifest.permission.READ_CALENDAR) -> {
                CalendarPermissionDialogFragment.showPermissionDialog(
                    dialog.childFragmentManager,
                    EarnSevenDaySignOnCreateCallback(dialog)
                )
            }

            else -> showCustomToast(dialog.getString(R.string.withdraw_apply_remind_permission_denied))
        }
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        when (mode) {
            // Mode 0 reads the "action" string, and an unknown or missing action does nothing.
            0 -> {
                val dialog = fragment as BaseWithdrawBottomSheetFragment
                when (result.getString("action")) {
                    "withdraw" -> dialog.performWithdraw()
                    "deposit" -> dialog.viewModel.depositPiggyBank(DepositActionCallback(dialog))
                    "viewPiggyBankList" -> {
                        // The counts fall back to 0 when the center or its piggy bank info has not
                        // loaded; a null withdrawCenter, for example, opens the list with 0 and 0.
                        PiggyBankListDialogFragment.showPiggyBankDialog(
                            dialog.childFragmentManager,
                            dialog.viewModel.uiState.value.withdrawCenter?.piggyBankBaseInfo?.storingCount
                                ?: 0,
                            dialog.viewModel.uiState.value.withdrawCenter?.piggyBankBaseInfo?.receivedCount
                                ?: 0,
                        )
                    }
                }
            }

            else -> {
                val dialog = fragment as BaseWithdrawBottomSheetFragment
                // The center is reloaded after an unlock (the payout changed the balance); "deposit_more" then
                // opens the deposit dialog again. Any other value, including a missing one, only reloads.
                if (result.getString("unlock_action") == "deposit_more") {
                    dialog.viewModel.loadWithdrawCenter(ContinueDepositCallback(dialog))
                } else {
                    dialog.viewModel.loadWithdrawCenter(null)
                }
            }
        }
    }
}
