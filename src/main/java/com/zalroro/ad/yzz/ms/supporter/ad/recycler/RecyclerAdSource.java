package com.zalroro.ad.yzz.ms.supporter.ad.recycler;

/**
 * One native ad loaded for a recycler list.
 */
public class RecyclerAdSource {
}
