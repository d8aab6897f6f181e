/*
 * Keeps lifecycle state for one Activity, with fields for both the framework and androidx fragment
 * kinds, so attach, addCallback and release can work with either.
 */
package com.zalroro.ad.yzz.ms.data.lifecycle;

import android.app.Activity;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;

public class LifecycleHelper {

    /**
     * Held next to the framework fragment field, so both kinds can be stored at once.
     */
    public LifecycleFragmentV4 fragmentV4;

    public LifecycleFragment fragment;

    public Activity activity;

    /**
     * The fully qualified class name, com.zalroro.ad.yzz.ms.data.lifecycle.LifecycleHelper.
     */
    public String name = LifecycleHelper.class.getName();


    public void release() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-11542, this, null);
    }


    /**
     * Takes the Activity as its sole argument.
     */
    public void attach(Activity activity) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-11541, this, activity);
    }


    /**
     * Accepts one LifecycleListener at a time.
     */
    public void addCallback(LifecycleListener callback) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-11544, this, callback);
    }


}
