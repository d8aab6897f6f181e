/*
 * Saves the ad-recommend switch state on each toggle and then moves the settings screen's switch
 * to the same position, so the stored value and the shown state agree.
 */
package unnamed

import com.dradenor.base.utils.SpUtils
import com.dradenor.drama.ui.profile.settings.SettingsActivity
import com.dradenor.ui.switchbutton.SwitchView

class AdRecommendSwitchListener(
    val activity: SettingsActivity
) : SwitchView.OnStateChangedListener {
    override fun toggleToOn(view: SwitchView?) {
        SpUtils.putBoolean("key_ad_recommend_switch_status", true)
        activity.binding.switchAdRecommend.toggleSwitch(true)
    }

    override fun toggleToOff(view: SwitchView?) {
        SpUtils.putBoolean("key_ad_recommend_switch_status", false)
        activity.binding.switchAdRecommend.toggleSwitch(false)
    }
}
