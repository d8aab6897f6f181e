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
        // Runs only when a position is pending. Both are then reset to -1 and Integer.MIN_VALUE so a
        // later layout does not scroll again.
        if (manager.pendingScrollPosition != -1) {
            manager.scrollToPositionWithOffset(manager.pendingScrollPosition, manager.pendingScrollOffset);
            manager.pendingScrollPosition = -1;
            manager.pendingScrollOffset = Integer.MIN_VALUE;
        }
    }
}
