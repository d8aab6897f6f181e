package com.zalroro.ad.yzz.ms.supporter.ad.recycler;

/**
 * Hears the video of a recycler native ad.
 */
public interface RecyclerVideoListener {
}
