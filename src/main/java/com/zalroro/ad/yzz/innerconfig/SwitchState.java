/*
 * Carries two public mutable booleans, enabled starting true and applied starting false, and three
 * instance methods that pass a fixed negative integer, this object and an optional response config
 * to A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.
 */
package com.zalroro.ad.yzz.innerconfig;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;
import com.zalroro.ad.yzz.network.bean.response.AdResponse3;

public final class SwitchState {
    public boolean enabled = true;
    public boolean applied = false;

    public final void setResponse(AdResponse3.ResponseConfig response) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-12302, this, response);
    }

    public final boolean isEnabled() {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.z(-12301, this, null);
    }

    /**
     * Has the same call shape as setResponse; only the integer passed differs.
     */
    public final void setFallback(AdResponse3.ResponseConfig response) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-12304, this, response);
    }
}
