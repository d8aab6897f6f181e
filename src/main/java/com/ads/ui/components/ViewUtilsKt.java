/*
 * Static helpers that each take a View and forward it to the runtime, along with a boolean where
 * there is one. The two setters and setVisible return nothing through v, and the two queries
 * return booleans through z.
 */
package com.ads.ui.components;

import android.view.View;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;

/**
 * View相关扩展工具类
 */
public final class ViewUtilsKt {

    /**
     * These are static methods taking the View as an argument, so view.setSelected(x) still calls
     * View's own method; only ViewUtilsKt.setSelected(view, x) reaches this one.
     */
    public static final void setSelected(View view, boolean selected) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-8043, null, view, selected);
    }

    public static final void setEnabled(View view, boolean enabled) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-8037, null, view, enabled);
    }

    public static final boolean isEnabledView(View view) {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.z(-8038, null, view);
    }

    /**
     * Static and named like View.isShown, so it does not override it; callers reach it only as
     * ViewUtilsKt.isShown(view).
     */
    public static final boolean isShown(View view) {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.z(-8040, null, view);
    }

    public static final void setVisible(View view, boolean visible) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-8039, null, view, visible);
    }
}
