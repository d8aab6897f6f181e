package com.zalroro.ad.yzz.download.bean;

/**
 * A finished app download.
 */
public class DownloadInfo {
}
