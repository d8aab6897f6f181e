// Stand-in for the short-drama SDK com.bytedance.sdk.djx (not served): plays nothing, reports what the app waits for.
package com.bytedance.sdk.djx;

/** Where the SDK sends its own page jumps; the stand-in makes none. */
public abstract class IDJXRouter {
}
