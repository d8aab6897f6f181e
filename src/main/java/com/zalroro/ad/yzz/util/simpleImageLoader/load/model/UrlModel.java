package com.zalroro.ad.yzz.util.simpleImageLoader.load.model;

/**
 * The URL of an image to load.
 */
public class UrlModel {
}
