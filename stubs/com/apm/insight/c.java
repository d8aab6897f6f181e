// Stand-in for the APM Insight crash SDK type of this name (com.apm.insight); only the members the app calls, no crash service.
// The SDK's global state: b is the running monitor (none here), j() the default log name.
package com.apm.insight;

public final class c {
    public static MonitorCrash b;

    private c() {}

    public static String j() {
        return "default";
    }
}
