// Stand-in for the YG base SDK (com.talratra.guang.base), not in the commit: plain, no service behind it.
package com.talratra.guang.base.net;

/** Builds the SDK's server URLs. */
public final class NetSeverUtils {
    private static final String HOST_COMMERCE_NEW = "http://127.0.0.1/";

    private NetSeverUtils() {}

    public static String getHostCommerceNew() {
        return HOST_COMMERCE_NEW;
    }

    public static String getUrl(String host, String service, String path) {
        return host + service + path;
    }
}
