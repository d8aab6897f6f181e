package unnamed;

import android.view.ViewTreeObserver;

import com.drake.brv.layoutmanager.HoverLinearLayoutManager;

/** Applies a pending scroll position once, after the next layout pass. */
public final class HoverScrollListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final HoverLinearLayoutManager layoutManager;
    public final ViewTreeObserver observer;

    public HoverScrollListener(HoverLinearLayoutManager layoutManager, ViewTreeObserver observer) {
        this.layoutManager = layoutManager;
        this.observer = observer;
    }

    /**
     * Removes itself first so it acts once, even if the scroll triggers another layout pass.
     */
    @Override
    public final void onGlobalLayout() {
        this.observer.removeOnGlobalLayoutListener(this);

        HoverLinearLayoutManager manager = this.layoutManager;
        // Runs only when g is not -1. g and h are then reset to -1 and Integer.MIN_VALUE so a
        // later layout does not scroll again.
        if (manager.g != -1) {
            manager.scrollToPositionWithOffset(manager.g, manager.h);
            manager.g = -1;
            manager.h = Integer.MIN_VALUE;
        }
    }
}
