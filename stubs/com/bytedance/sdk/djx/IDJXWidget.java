// Stand-in for the short-drama SDK com.bytedance.sdk.djx (not served): plays nothing, reports what the app waits for.
package com.bytedance.sdk.djx;

import androidx.fragment.app.Fragment;

/** A player shown as a fragment. */
public interface IDJXWidget {
    Fragment getFragment();

    /** Moves to a 1-based episode; a locked one starts the unlock flow. */
    void setCurrentDramaIndex(int index);
}
