package com.zalroro.ad.yzz.util.simpleImageLoader.util;

import java.io.File;

public interface ResourceEncoder {
    boolean encode(File file);
}
