// Stand-in for the short-drama SDK com.bytedance.sdk.djx (not served): plays nothing, reports what the app waits for.
package com.bytedance.sdk.djx.model;

/** One drama of the stand-in's catalogue. */
public class DJXDrama {
    public long id;
    public String title;
    public String type;
    public int total;
    public String coverImage;

    public DJXDrama(long id, String title, String type, int total, String coverImage) {
        this.id = id;
        this.title = title;
        this.type = type;
        this.total = total;
        this.coverImage = coverImage;
    }

    @Override
    public String toString() {
        return "DJXDrama{id=" + id + ", title=" + title + ", total=" + total + "}";
    }
}
