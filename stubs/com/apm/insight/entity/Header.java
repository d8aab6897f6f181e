// Stand-in for the APM Insight crash SDK type of this name (com.apm.insight); only the members the app calls, no crash service.
// a() makes a header, j()/k()/h() fill its parts (nothing here), f() finishes it; a is its JSON.
package com.apm.insight.entity;

import org.json.JSONObject;

public class Header {
    public final JSONObject a = new JSONObject();

    public static Header a() {
        return new Header();
    }

    public static void addRuntimeHeader(JSONObject header) {}

    public static void f(Header header) {}

    public void j() {}

    public void k() {}

    public void h() {}
}
