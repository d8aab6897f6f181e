// Stand-in for the YG statistics SDK (com.talratra.guang.statistics), not in the commit: plain, events are only logged.
package com.talratra.guang.statistics.third_party;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public final class ThirdPartyFactory {
    private static final Statistics STATISTICS = new Statistics();

    private ThirdPartyFactory() {}

    public static Statistics getStatistics() {
        return STATISTICS;
    }

    public static class Statistics {
        public void execUpload(Context context, String eventTag, JSONObject params) {
            Log.d("YGStatistics", eventTag + " " + params);
        }
    }
}
