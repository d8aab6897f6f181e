/*
 * LRU-ordered map from keys to Bitmaps: the access-order LinkedHashMap keeps least-recently-used
 * entries first, and the constructor records a count limit, a per-item pixel limit and a total
 * pixel limit that the put, remove, trim and eldest-entry hooks can consult through l, v, i and z.
 */
package com.zalroro.ad.yzz.ms.androidquery.util;

import android.graphics.Bitmap;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;

import java.util.LinkedHashMap;
import java.util.Map;

@SuppressWarnings("unchecked")
public class BitmapCache extends LinkedHashMap {

    private static final long serialVersionUID = 1L;

    private int maxCount;
    private int maxPixels;
    private int maxTotalPixels;
    /**
     * Starts at 0 as an int field default; nothing shown here changes it.
     */
    private int pixels;

    public BitmapCache(int max, int maxPix, int limitPix) {
        // Initial capacity 8 and load factor 0.75, with true selecting access order, so a get
        // moves an entry to the newest end.
        super(8, 0.75f, true);

        maxCount = max;
        maxPixels = maxPix;
        maxTotalPixels = limitPix;
    }


    public final int sizeOf(Bitmap value) {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.i(-11584, this, value);
    }

    /**
     * A call with static types String and Bitmap picks this overload over put(Object, Object)
     * below, since it is more specific.
     */
    public Bitmap put(String key, Bitmap value) {
        return (Bitmap) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-11577, this, key, value);
    }

    public Bitmap removeBitmap(Object key) {
        return (Bitmap) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-11579, this, key);
    }

    public final void trim() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-11583, this, null);
    }

    @Override
    public Object put(Object key, Object value) {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-11580, this, key, value);
    }

    @Override
    public Object remove(Object key) {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-11574, this, key);
    }

    @Override
    public void clear() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-11578, this, null);
    }

    @Override
    public boolean removeEldestEntry(Map.Entry entry) {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.z(-11573, this, entry);
    }

}
