package com.zalroro.ad.yzz.bean;

/**
 * One ad item as the list adapters hold it.
 */
public class AdBean {
}
