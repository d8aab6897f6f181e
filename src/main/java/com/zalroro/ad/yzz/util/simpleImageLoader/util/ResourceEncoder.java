package com.zalroro.ad.yzz.util.simpleImageLoader.util;

import java.io.File;

/**
 * Writes a loaded resource to a file.
 */
public interface ResourceEncoder {
    boolean encode(File file);
}
