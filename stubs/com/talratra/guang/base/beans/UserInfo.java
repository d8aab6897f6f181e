// Stand-in for the YG base SDK (com.talratra.guang.base), not in the commit: plain, no service behind it.
package com.talratra.guang.base.beans;

/** The signed-in user as the SDK knows it. */
public class UserInfo {
    private String currentCity;

    public String getCurrentCity() {
        return currentCity;
    }
}
