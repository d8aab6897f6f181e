package unnamed

import android.view.View
import com.dradenor.drama.ui.newuser.NewUserRedPacketFlow

/** A tap on the earn page's new-user banner (kind 2) or its button (kind 3) opens the new-user red envelope. */
class ActionClickListener(val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) = NewUserRedPacketFlow.showRedEnvelope()
}
