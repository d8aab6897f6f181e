/*
 * An ad callback for handler type T that also reports its InfoType, an integer index and the
 * AdSession holding its data.
 */
package com.zalroro.ad.helper.info;

import com.zalroro.ad.yzz.ms.supporter.ad.AdCallback;
import com.zalroro.ad.yzz.ms.supporter.ad.AdSession;
import com.zalroro.ad.yzz.ms.supporter.ad.InfoType;
import com.zalroro.ad.yzz.ms.supporter.loader.AdHandler;

public interface AdInfo<T extends AdHandler> extends AdCallback<T> {
    InfoType getInfoType();
    int getIndex();
    AdSession getAdData();
}
