// Stand-in for the APM Insight crash SDK type of this name (com.apm.insight); only the members the app calls, no crash service.
// No named logs exist here: getInstance gives null and flush writes nothing.
package com.apm.insight.log;

public final class VLog {
    private VLog() {}

    public static ILog getInstance(String name) {
        return null;
    }

    public static void flush() {}
}
