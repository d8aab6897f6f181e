// Stand-in for the Baidu code protection shell: the protected bodies of the ad SDK package call into it by id.
// Nothing is decoded here; v does nothing and the others return the zero value of their type (l: null).
package com.baidu.protect.sdk;

public final class A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8 {
    private A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8() {}

    public static void v(int id, Object receiver, Object... args) {}

    public static Object l(int id, Object receiver, Object... args) { return null; }

    public static boolean z(int id, Object receiver, Object... args) { return false; }

    public static int i(int id, Object receiver, Object... args) { return 0; }

    public static long j(int id, Object receiver, Object... args) { return 0L; }

    public static float f(int id, Object receiver, Object... args) { return 0f; }
}
