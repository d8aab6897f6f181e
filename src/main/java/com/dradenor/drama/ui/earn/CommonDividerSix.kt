/*
 * Configures a DefaultDecoration with a horizontal divider 6 wide; the true flag makes setDivider
 * read the width as dp.
 */
package com.dradenor.drama.ui.earn

import com.drake.brv.DefaultDecoration
import com.drake.brv.annotaion.DividerOrientation

internal object CommonDividerSix : (DefaultDecoration) -> Unit {
    override fun invoke(decoration: DefaultDecoration) {
            decoration.setDivider(6, true)
            decoration.orientation = DividerOrientation.HORIZONTAL
    }
}
