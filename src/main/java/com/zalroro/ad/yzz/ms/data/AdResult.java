package com.zalroro.ad.yzz.ms.data;

/**
 * The result of one native ad load; Listener hears it complete.
 */
public class AdResult {
    public interface Listener {
        void onComplete(AdResult result);
    }
}
