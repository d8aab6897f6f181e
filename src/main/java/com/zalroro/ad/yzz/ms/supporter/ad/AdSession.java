package com.zalroro.ad.yzz.ms.supporter.ad;

/**
 * One loaded ad held by an ad info holder.
 */
public class AdSession {
}
