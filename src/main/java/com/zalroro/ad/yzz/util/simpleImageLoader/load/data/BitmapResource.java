/*
 * Wraps one Bitmap so it can be marked as a resource and written out, to a File through encode or
 * to an OutputStream through writeTo. Every method, the getter included, passes this instance to
 * the dispatcher class instead of returning the field itself.
 */
package com.zalroro.ad.yzz.util.simpleImageLoader.load.data;

import android.graphics.Bitmap;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;
import com.zalroro.ad.yzz.util.simpleImageLoader.util.ResourceEncoder;

import java.io.File;
import java.io.OutputStream;

/**
 * 包裹原始Bitmap
 */
public class BitmapResource implements ResourceType<Bitmap>, ResourceEncoder {
    /**
     * Public and mutable, so any caller can replace the value given to the constructor, which
     * stores it without a null check.
     */
    public Bitmap bitmap;

    public BitmapResource(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return (Bitmap) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-7320, this, (Object[]) null);
    }

    @Override
    public boolean encode(File file) {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.z(-7319, this, new Object[]{file});
    }

    public boolean writeTo(OutputStream stream) {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.z(-7314, this, new Object[]{stream});
    }

    /**
     * Final, so subclasses cannot override the CompressFormat returned here.
     */
    public final Bitmap.CompressFormat getCompressFormat() {
        return (Bitmap.CompressFormat) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-7313, this, (Object[]) null);
    }

}
