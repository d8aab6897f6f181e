package com.zalroro.ad.yzz.ms.data.nativ;

import com.zalroro.ad.yzz.ms.supporter.ad.AdSession;

/**
 * The data of one loaded native ad.
 */
public class NativeAdData extends AdSession {
}
