package com.zalroro.ad.yzz.download.bean;

public class DownloadInfo {
}
