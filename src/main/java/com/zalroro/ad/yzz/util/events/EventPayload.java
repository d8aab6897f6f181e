/*
 * Contract for a reported event: implementers must return a non-null name, while the parameter map
 * may be null, so callers must check it before reading.
 */
package com.zalroro.ad.yzz.util.events;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface EventPayload {

    /**
     * 事件名
     */
    @NotNull
    String getEventName();

    /**
     * 拓展参数
     */
    @Nullable
    Map<String, String> getEventParams();
}
