// Stand-in for the short-drama SDK com.bytedance.sdk.djx (not served): plays nothing, reports what the app waits for.
package com.bytedance.sdk.djx;

import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.djx.params.DJXWidgetDramaCardParams;
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams;
import com.bytedance.sdk.djx.params.DJXWidgetDrawParams;

/** Players. The create calls return null while the SDK is not started or the drama is unknown. */
public interface IDJXWidgetFactory {
    void loadDramaCard(DJXWidgetDramaCardParams params, int dramaId, Callback callback);

    IDJXWidget createDramaDetail(DJXWidgetDramaDetailParams params);

    IDJXWidget createDraw(DJXWidgetDrawParams params);

    interface Callback {
        void onSuccess(IDJXElement element);

        void onError(DJXError error);
    }
}
