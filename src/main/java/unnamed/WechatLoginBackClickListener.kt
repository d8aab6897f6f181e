package unnamed

import android.app.Activity
import android.view.View

/** The login screen's back button: closes the screen without a result. */
class WechatLoginBackClickListener(val activity: Activity, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
