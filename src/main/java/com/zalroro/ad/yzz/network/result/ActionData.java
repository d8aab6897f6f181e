package com.zalroro.ad.yzz.network.result;

/**
 * An action the ad server sends with a result.
 */
public class ActionData {
}
