/*
 * Checks what AnalyticsReporter.reportRewardPopupClick logs for a reward popup click, once with no
 * mask and once with mask bits set.
 */
package unnamed

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AnalyticsReporterTest {
    /**
     * Reads the event back from the last "DataReport" log line, where the event name and ": " come
     * before the JSON object.
     */
    private fun lastPopupClick(): JSONObject {
        val line = ShadowLog.getLogsForTag("DataReport").last().msg
        return JSONObject(line.removePrefix("dradenor_reward_popup_click: "))
    }

    @Test
    fun maskBitsDropTheirArgumentsAndTheAdTypeDecidesTheRewardVideoDefault() {
        // With mask 0 every field is logged, and the popup type and reward content ids become
        // their display labels.
        AnalyticsReporter.reportRewardPopupClick("coin_claim", "coin_redpack", "watch_more", "reward_video", true, false, 0)
        val full = lastPopupClick()
        assertEquals("领取悬浮金币", full.getString("popup_type"))
        assertEquals("金币+红包", full.getString("reward_content"))
        assertEquals("watch_more", full.getString("button_name"))
        assertEquals("reward_video", full.getString("button_ad_type"))

        // Bits 2 and 8 drop the reward content and the ad type; bit 16 then makes isRewardVideo false, so a coin
        // popup gets no ad channel.
        AnalyticsReporter.reportRewardPopupClick("coin_claim", "coin_redpack", "watch_more", "reward_video", true, false, 2 or 8 or 16)
        val masked = lastPopupClick()
        assertFalse(masked.has("reward_content"))
        assertFalse(masked.has("button_ad_type"))
        assertFalse(masked.has("ad_channel"))
        // The button name is still logged under this mask.
        assertEquals("watch_more", masked.getString("button_name"))
    }
}
