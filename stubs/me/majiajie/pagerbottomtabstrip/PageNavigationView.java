// Stand-in for me.majiajie:pager-bottom-tab-strip (not served): the view that hosts the bottom tab bar. The app carries
// the rest of the library (its tab container, tab items and navigation controller) in its own classes.
package me.majiajie.pagerbottomtabstrip;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PageNavigationView extends FrameLayout {
    /** Vertical padding of the tab container inside the bar. */
    public int tabPaddingTop;
    public int tabPaddingBottom;
    /** The controller that selects tabs, set by whoever builds the bar. */
    public Object navigationController;

    public PageNavigationView(Context context) {
        this(context, null);
    }

    public PageNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
