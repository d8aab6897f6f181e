/*
 * Adds nothing to ViewDelegateBase and passes the view to its constructor.
 */
package unnamed;

import android.view.View;

public final class ViewDelegate extends ViewDelegateBase implements ViewDelegateType {
    public ViewDelegate(View view) {
        super(view);
    }
}
