/*
 * Turns a File or an InputStream into a Bitmap. Both static methods hand their single argument to
 * the dispatcher class and cast the returned Object to Bitmap.
 */
package com.zalroro.ad.yzz.util.simpleImageLoader.decoder;

import android.graphics.Bitmap;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;

import java.io.File;
import java.io.InputStream;

public class BitmapDecoder {

    public static Bitmap decodeFile(File file) {
        return (Bitmap) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-7318, null, new Object[]{file});
    }

    public static Bitmap decodeStream(InputStream inputStream) {
        return (Bitmap) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-7317, null, new Object[]{inputStream});
    }

}
