package com.zalroro.ad.yzz.util.simpleImageLoader;

/**
 * Entry of the simple image loader; ImageTarget is where a loaded image goes.
 */
public class SimpleImageLoader {
    public interface ImageTarget {
    }
}
