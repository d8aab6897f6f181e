package com.zalroro.ad.yzz.ms.supporter.domain;

/**
 * What an ad load chain asks for.
 */
public class AdRequest {
}
