// Stand-in for the YG ad core SDK (com.talratra.guang.adcore), not in the commit: plain, no ad service behind it.
package com.talratra.guang.adcore.core.listeners;

/** Told when the ad SDK has finished starting. */
public interface IAdInitCallback {
    void initFinish(boolean success, String message);
}
