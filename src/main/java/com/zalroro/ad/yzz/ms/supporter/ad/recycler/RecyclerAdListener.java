package com.zalroro.ad.yzz.ms.supporter.ad.recycler;

/**
 * Hears the native ads of a recycler ad load.
 */
public interface RecyclerAdListener {
}
