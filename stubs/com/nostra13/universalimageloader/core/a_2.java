// Stand-in for a class of the obfuscated copy of Universal Image Loader that an ad SDK carries (not served; the
// real UIL has no such class): the state of a loading list, g() loading and h() paused; here neither.
package com.nostra13.universalimageloader.core;

public class a_2 {
    public boolean g() {
        return false;
    }

    public boolean h() {
        return false;
    }
}
