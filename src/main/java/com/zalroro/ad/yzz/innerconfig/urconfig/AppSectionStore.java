/*
 * Derives a storage key from a section name in its constructor and forwards four int lookups, each
 * given this object and a Context, to A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8; it also exposes a
 * volatile cached index and a lock object as public state.
 */
package com.zalroro.ad.yzz.innerconfig.urconfig;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;

public final class AppSectionStore {
    public final String sectionName;
    public final String key;
    /**
     * Starts at -1, and because it is volatile, a write from one thread is seen by reads on others
     * without taking lock.
     */
    public volatile int cachedIndex = -1;
    public final Object lock = new Object();

    public AppSectionStore(String sectionName) {
        // A null name is stored as the empty string, so sectionName is never null after
        // construction.
        this.sectionName = sectionName != null ? sectionName : "";
        // The name is appended with no separator: "home" gives "key_app_sectionhome", while a null
        // or empty name gives just "key_app_section".
        this.key = TextUtils.isEmpty(this.sectionName) ? "key_app_section" : "key_app_section" + this.sectionName;
    }

    public int resolveSectionIndex(Context context) {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.i(-12602, this, context);
    }

    public int readIndex(Context context) {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.i(-12601, this, context);
    }

    public final int readStoredIndex(Context context) {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.i(-12604, this, context);
    }

    public final int computeDefaultIndex(Context context) {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.i(-12603, this, context);
    }
}
