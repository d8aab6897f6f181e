package com.zalroro.ad.yzz.util.simpleImageLoader.load.model;

public class UrlModel {
}
