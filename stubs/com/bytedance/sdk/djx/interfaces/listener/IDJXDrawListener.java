// Stand-in for the short-drama SDK com.bytedance.sdk.djx (not served): plays nothing, reports what the app waits for.
package com.bytedance.sdk.djx.interfaces.listener;

/** Play events of the draw (feed) widget. */
public abstract class IDJXDrawListener extends IDJXDramaListener {
}
