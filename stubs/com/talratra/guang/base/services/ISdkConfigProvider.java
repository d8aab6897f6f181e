// Stand-in for the YG base SDK (com.talratra.guang.base), not in the commit: plain, no service behind it.
package com.talratra.guang.base.services;

import android.content.Context;

public interface ISdkConfigProvider {
    int getAdShowTimes(Context context);

    int getAdClickTimes(Context context);
}
