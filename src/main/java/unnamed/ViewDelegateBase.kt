package unnamed

import android.view.View

/** Base of the delegates that act for one view (see ViewDelegate). */
open class ViewDelegateBase(@JvmField val view: View)

/** Marks a ViewDelegateBase as the plain view delegate. */
interface ViewDelegateType
