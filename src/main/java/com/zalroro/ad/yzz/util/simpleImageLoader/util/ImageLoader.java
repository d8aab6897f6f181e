package com.zalroro.ad.yzz.util.simpleImageLoader.util;

/**
 * The image loader the request manager hands out.
 */
public class ImageLoader {
}
