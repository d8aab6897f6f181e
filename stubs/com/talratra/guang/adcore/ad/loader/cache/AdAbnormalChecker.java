// Stand-in for the YG ad core SDK (com.talratra.guang.adcore), not in the commit: plain, no ad service behind it.
package com.talratra.guang.adcore.ad.loader.cache;

import android.content.Context;
import android.util.Log;

import java.util.List;

/** The ad cache's abnormal-load check; with no ad service behind it, a check only logs what it was given. */
public final class AdAbnormalChecker {
    private static final String TAG = "AdAbnormalChecker";

    private AdAbnormalChecker() {}

    public static void b(Context context, List<?> ads) {
        Log.d(TAG, "check " + ads);
    }
}
