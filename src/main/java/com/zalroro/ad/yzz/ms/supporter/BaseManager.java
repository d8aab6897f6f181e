package com.zalroro.ad.yzz.ms.supporter;

/**
 * Base of the ad managers.
 */
public class BaseManager {
}
