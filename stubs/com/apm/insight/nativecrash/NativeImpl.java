// Stand-in for the APM Insight crash SDK type of this name (com.apm.insight); only the members the app calls, no crash service.
// The native side writes diagnostic dumps into the given files (e: logcat, u: maps, s: fds, q: meminfo, v: threads); here the files stay empty.
package com.apm.insight.nativecrash;

public final class NativeImpl {
    private NativeImpl() {}

    public static void e(String path, String maxCount, String maxLevel) {}

    public static void u(String path) {}

    public static void s(String path) {}

    public static void q(String path) {}

    public static void v(String path) {}
}
