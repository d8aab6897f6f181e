/*
 * A BaseManager subclass reached through getInstance, which casts the object it gets back to
 * InfoManager.
 */
package com.zalroro.ad.helper.info;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;
import com.zalroro.ad.yzz.ms.supporter.BaseManager;

public class InfoManager extends BaseManager {
    public static InfoManager getInstance() {
        return (InfoManager) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-10925, null, null);
    }
}
