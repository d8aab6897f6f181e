/*
 * Keeps a public tag string and a static list of ViewGroup classes for ad containers in scrolling
 * lists, seeded with RecyclerContainerView when the class loads. The find, test, attach and wrap
 * helpers pass their argument, with no receiver, to static calls on the imported protect class.
 */
package com.zalroro.ad.yzz.ms.supporter.ad.recycler;

import android.view.ViewGroup;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;
import com.zalroro.ad.yzz.ms.supporter.view.RecyclerContainerView;

import java.util.ArrayList;

/**
 * Helpers for the tagged container views that hold ads inside recycler lists.
 */
public class RecyclerContainers {
    public static String containerTag = "m_ad_container_tag_recycler";
    /**
     * Public and mutable, so one caller's additions are seen by all others; it starts with one
     * entry.
     */
    public static ArrayList<Class<? extends ViewGroup>> containerClasses = new ArrayList<>();

    static {
        containerClasses.add(RecyclerContainerView.class);
    }

    public static ViewGroup findContainer(ViewGroup container) {
        return (ViewGroup) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-10900, null, container);
    }

    public static boolean isContainer(Object v) {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.z(-10899, null, v);
    }

    public static void attachContainer(ViewGroup container) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-10990, null, container);
    }

    public static ViewGroup wrapContainer(ViewGroup container) {
        return (ViewGroup) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-10989, null, container);
    }
}
