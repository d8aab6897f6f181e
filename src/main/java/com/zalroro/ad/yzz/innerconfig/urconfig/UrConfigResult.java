/*
 * Wraps an int result code fixed at construction and answers getResultCode through a call to
 * A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8 with this object.
 */
package com.zalroro.ad.yzz.innerconfig.urconfig;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;
import com.zalroro.ad.yzz.config.EventResult;

public final class UrConfigResult implements EventResult {
    public final int resultCode;

    /**
     * Any int is accepted, including zero and negative values, and the final field cannot change
     * afterwards.
     */
    public UrConfigResult(int resultCode) {
        this.resultCode = resultCode;
    }

    @Override // com.zalroro.ad.yzz.config.EventResult
    public int getResultCode() {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.i(-12314, this, null);
    }
}
