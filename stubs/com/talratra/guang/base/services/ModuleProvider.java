// Stand-in for the YG base SDK (com.talratra.guang.base), not in the commit: plain, no service behind it.
package com.talratra.guang.base.services;

import android.content.Context;

import com.talratra.guang.base.beans.UserInfo;

/** Hands out the SDK's module providers; here, ones that know no user and count nothing. */
public final class ModuleProvider {
    private ModuleProvider() {}

    @SuppressWarnings("unchecked")
    public static <T> T getProvider(Class<T> type) {
        if (type == IUserProvider.class) {
            return (T) (IUserProvider) () -> (UserInfo) null;
        }
        if (type == ISdkConfigProvider.class) {
            return (T) new ISdkConfigProvider() {
                @Override
                public int getAdShowTimes(Context context) { return 0; }

                @Override
                public int getAdClickTimes(Context context) { return 0; }
            };
        }
        return null;
    }
}
