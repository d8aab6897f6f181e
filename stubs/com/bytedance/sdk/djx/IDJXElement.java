// Stand-in for the short-drama SDK com.bytedance.sdk.djx (not served): plays nothing, reports what the app waits for.
package com.bytedance.sdk.djx;

import android.view.View;
import com.bytedance.sdk.djx.model.DJXDrama;

/** A drama card: a view the app places in its own layout. */
public interface IDJXElement {
    View getView();

    DJXDrama getDrama();

    boolean isPlaying();

    void start();

    void pause();
}
