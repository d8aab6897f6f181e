/*
 * Framework Fragment that ties a LifecycleListener to an Activity's lifecycle: the static
 * getFragment methods obtain an instance from an Activity or FragmentManager, setHelper gives it a
 * listener, and each lifecycle override forwards to v. Android calls these in the order onStart,
 * onResume, onPause, onStop and then onDestroy.
 */
package com.zalroro.ad.yzz.ms.data.lifecycle;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;

public class LifecycleFragment extends Fragment {

    /**
     * Public and not final, so it can be set directly as well as through setHelper.
     */
    public LifecycleListener helper;

    /**
     * Static, so null is passed where the other methods pass this.
     */
    public static LifecycleFragment getFragment(Activity activity) {
        return (LifecycleFragment) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-11526, null, activity);
    }

    /**
     * Takes the framework FragmentManager, not the androidx one used by LifecycleFragmentV4.
     */
    public static LifecycleFragment getFragment(FragmentManager fm) {
        return (LifecycleFragment) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-11525, null, fm);
    }

    public void setHelper(LifecycleListener helper) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-11528, this, helper);
    }

    @Override
    public void onDestroy() {
        // Last callback Android delivers to this fragment; no further lifecycle calls follow.
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-11527, this, null);
    }

    @Override
    public void onPause() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-11522, this, null);
    }

    @Override
    public void onResume() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-11521, this, null);
    }

    @Override
    public void onStart() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-11524, this, null);
    }

    @Override
    public void onStop() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-11523, this, null);
    }

}
