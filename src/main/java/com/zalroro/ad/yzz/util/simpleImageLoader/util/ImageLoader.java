package com.zalroro.ad.yzz.util.simpleImageLoader.util;

public class ImageLoader {
}
