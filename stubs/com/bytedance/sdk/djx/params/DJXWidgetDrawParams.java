// Stand-in for the short-drama SDK com.bytedance.sdk.djx (not served): plays nothing, reports what the app waits for.
package com.bytedance.sdk.djx.params;

import android.view.View;
import com.bytedance.sdk.djx.interfaces.listener.IDJXAdListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDrawListener;
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;

/** The draw (feed) widget. The stand-in shows topDramaId, or the catalogue's first drama, with detailConfig. */
public class DJXWidgetDrawParams {
    public long topDramaId = -1;
    public IDJXDrawListener listener;
    public DJXDramaDetailConfig detailConfig;

    public static DJXWidgetDrawParams obtain() {
        return new DJXWidgetDrawParams();
    }

    public DJXWidgetDrawParams adOffset(int offset) { return this; }
    public DJXWidgetDrawParams drawContentType(int type) { return this; }
    public DJXWidgetDrawParams drawChannelType(int type) { return this; }
    public DJXWidgetDrawParams hideChannelName(boolean hide) { return this; }
    public DJXWidgetDrawParams hideLikeButton(boolean hide) { return this; }
    public DJXWidgetDrawParams hideFavorButton(boolean hide) { return this; }
    public DJXWidgetDrawParams hideDramaInfo(boolean hide) { return this; }
    public DJXWidgetDrawParams hideDramaEnter(boolean hide) { return this; }
    public DJXWidgetDrawParams dramaFree(int free) { return this; }
    public DJXWidgetDrawParams hideClose(boolean hide, View.OnClickListener onClose) { return this; }
    public DJXWidgetDrawParams adListener(IDJXAdListener listener) { return this; }

    public DJXWidgetDrawParams topDramaId(long dramaId) {
        this.topDramaId = dramaId;
        return this;
    }

    public DJXWidgetDrawParams listener(IDJXDrawListener listener) {
        this.listener = listener;
        return this;
    }

    public DJXWidgetDrawParams detailConfig(DJXDramaDetailConfig config) {
        this.detailConfig = config;
        return this;
    }
}
