package unnamed

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView

/** A bottom tab that shows its title in the default or the checked colour. */
class BottomTabItem(context: Context) : TabItem(context) {
    val titleView = TextView(context).apply {
        gravity = Gravity.CENTER
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
    }
    private var defaultColor = 0xFF999999.toInt()
    private var checkedColor = 0xFF333333.toInt()
    private var checked = false

    init {
        addView(titleView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setTextDefaultColor(color: Int) {
        defaultColor = color
        if (!checked) titleView.setTextColor(color)
    }

    fun setTextCheckedColor(color: Int) {
        checkedColor = color
        if (checked) titleView.setTextColor(color)
    }

    override fun setChecked(checked: Boolean) {
        this.checked = checked
        titleView.setTextColor(if (checked) checkedColor else defaultColor)
    }
}
