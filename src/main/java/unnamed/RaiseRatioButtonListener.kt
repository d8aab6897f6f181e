/*
 * Handles both buttons of a raise-ratio confirmation dialog, and the index picks the button: 0 is
 * cancel and anything else is confirm. Each click first reports analytics chosen by the dialog's
 * scene and unit. Confirm then forwards the scene to a BackPressListener found on the parent
 * fragment or else the hosting activity. Both paths end by dismissing the dialog with state loss
 * allowed.
 */
package unnamed

import android.util.Log
import android.view.View

import com.dradenor.drama.ui.earn.withdraw.dialog.RaiseRatioConfirmDialogFragment
import com.talratra.guang.adcore.core.YGSdk

import org.json.JSONObject

class RaiseRatioButtonListener(
    @JvmField val fragment: RaiseRatioConfirmDialogFragment,
    @JvmField val index: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // index 0 为取消按钮，其余为确认按钮
        if (index != 0) {
            val scene = fragment.scene
            val isSignInterrupt = scene == "scene_sign_interrupt"

            // In the sign-interrupt scene, the unit "余额" sends 2 with the label as second
            // argument, and any other unit sends 1 with the label as third argument.
            if (isSignInterrupt) {
                if (fragment.unit == "余额") {
                    AnalyticsReporter.reportSignPlusOneClick(2, "确认", null)
                } else {
                    AnalyticsReporter.reportSignPlusOneClick(1, null, "确认")
                }
            } else if (scene == "scene_raise_ratio") {
                val eventData = JSONObject()
                eventData.put("button_name", "确认")
                Log.d("DataReport", "dradenor_withdraw_ratio_click: $eventData")
                YGSdk.track("dradenor_withdraw_ratio_click", eventData)
            }

            Log.i(
                "RaiseRatioConfirmDialog",
                "btnConfirm clicked scene=$scene parentFragment=${fragment.parentFragment}"
            )

            // The parent fragment wins when both it and the activity implement BackPressListener;
            // if neither does, the confirm is only logged and the dialog still closes.
            val listener: BackPressListener? = (fragment.parentFragment as? BackPressListener)
                ?: (fragment.activity as? BackPressListener)

            if (listener != null) {
                listener.onRaiseRatioConfirm(scene)
            } else {
                Log.w(
                    "RaiseRatioConfirmDialog",
                    "neither parentFragment nor activity is Listener: ${fragment.parentFragment}"
                )
            }

            // dismissAllowingStateLoss lets the dialog close even after the host has saved its
            // state, where plain dismiss would throw.
            fragment.dismissAllowingStateLoss()
            return
        }

        // Cancel reports the same way as confirm but with the label "取消", and it notifies no
        // listener.
        val scene = fragment.scene
        val isSignInterrupt = scene == "scene_sign_interrupt"

        if (isSignInterrupt) {
            if (fragment.unit == "余额") {
                AnalyticsReporter.reportSignPlusOneClick(2, "取消", null)
            } else {
                AnalyticsReporter.reportSignPlusOneClick(1, null, "取消")
            }
        } else if (scene == "scene_raise_ratio") {
            val eventData = JSONObject()
            eventData.put("button_name", "取消")
            Log.d("DataReport", "dradenor_withdraw_ratio_click: $eventData")
            YGSdk.track("dradenor_withdraw_ratio_click", eventData)
        }

        Log.i("RaiseRatioConfirmDialog", "btnCancel clicked -> dismiss")
        fragment.dismissAllowingStateLoss()
    }
}
