/*
 * Same design as LifecycleFragment but built on the androidx Fragment, so it works with a
 * FragmentActivity and the androidx FragmentManager; getFragment and setHelper supply an instance
 * and its listener, and the lifecycle overrides forward to v in Android's order of start, resume,
 * pause, stop and destroy.
 */
package com.zalroro.ad.yzz.ms.data.lifecycle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;

public class LifecycleFragmentV4 extends Fragment {

    public LifecycleListener helper;


    /**
     * Accepts a FragmentActivity, since the androidx fragment API needs one; a plain Activity must
     * use LifecycleFragment.
     */
    public static LifecycleFragmentV4 getFragment(FragmentActivity activity) {
        return (LifecycleFragmentV4) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-11550, null, activity);
    }


    /**
     * Static like the other getFragment, so null stands in for the receiver.
     */
    public static LifecycleFragmentV4 getFragment(FragmentManager fm) {
        return (LifecycleFragmentV4) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-11549, null, fm);
    }

    /**
     * Selector differs from LifecycleFragment's setHelper, so the two classes are not
     * interchangeable at this call.
     */
    public void setHelper(LifecycleListener helper) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-11552, this, helper);
    }

    @Override
    public void onDestroy() {
        // Ends this fragment's lifecycle, after onStop.
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-11551, this, null);
    }

    @Override
    public void onPause() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-11546, this, null);
    }

    @Override
    public void onResume() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-11545, this, null);
    }

    @Override
    public void onStart() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-11548, this, null);
    }

    @Override
    public void onStop() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-11547, this, null);
    }


}
