package unnamed

import android.widget.TextView
import androidx.core.widget.TextViewCompat
import java.math.BigDecimal

/** A multiplier as people write it: 2.0 -> "2", 2.50 -> "2.5". */
fun Double.toDisplayString(): String = BigDecimal.valueOf(this).stripTrailingZeros().toPlainString()

/** Lets the text shrink to fit its view, so long values stay on one line inside a badge. */
fun TextView.autoFitText() =
    TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
