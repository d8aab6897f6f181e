// Stand-in for the APM Insight crash SDK type of this name (com.apm.insight); only the members the app calls, no crash service.
package com.apm.insight;

import java.util.HashMap;
import java.util.Map;

public class MonitorCrash {
    public final Map<String, String> tags = new HashMap<>();

    public MonitorCrash addTags(String key, String value) {
        tags.put(key, value);
        return this;
    }
}
