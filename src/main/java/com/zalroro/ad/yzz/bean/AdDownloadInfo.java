package com.zalroro.ad.yzz.bean;

/**
 * The download of an app ad.
 */
public class AdDownloadInfo {
}
