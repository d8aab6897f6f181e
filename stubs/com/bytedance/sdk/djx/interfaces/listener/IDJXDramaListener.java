// Stand-in for the short-drama SDK com.bytedance.sdk.djx (not served): plays nothing, reports what the app waits for.
package com.bytedance.sdk.djx.interfaces.listener;

import java.util.Map;

/**
 * Play events of a drama card or detail player. Each map holds "drama_id" (Long), "index" (Integer, the
 * 1-based episode) and "total" (Integer).
 */
public abstract class IDJXDramaListener {
    public void onDJXPageChange(int position, Map<String, Object> map) {
    }

    public void onDJXVideoPlay(Map<String, Object> map) {
    }

    public void onDJXVideoPause(Map<String, Object> map) {
    }
}
