package com.zalroro.ad.yzz.ms.supporter.ad;

/**
 * A kind of ad a provider serves.
 */
public class InfoType {
}
