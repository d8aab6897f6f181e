package com.zalroro.ad.yzz.ms.supporter.ad.recycler;

/**
 * Hears clicks on a recycler native ad.
 */
public interface AdInteractionListener {
}
