package com.zalroro.ad.yzz.config;

/**
 * Options of an ad page request.
 */
public class PageOptions {
}
