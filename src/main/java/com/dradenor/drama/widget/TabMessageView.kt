package com.dradenor.drama.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import com.yangui.qiflfkklucky.R
import java.util.Locale

class TabMessageView @JvmOverloads constructor(
	context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

	val dotView: View
	val messageText: TextView

	var hasMessage: Boolean = false
		set(value) {
			field = value
			dotView.visibility = if (value) {
				// A visible count takes precedence, so the dot stays hidden while messageNumber >
				// 0.
				if (messageNumber > 0) View.INVISIBLE else View.VISIBLE
			} else {
				View.INVISIBLE
			}
		}

	var messageNumber: Int = 0
		set(value) {
			field = value
			if (value > 0) {
				dotView.visibility = View.INVISIBLE
				messageText.visibility = View.VISIBLE
				// One digit uses 12dp. Two digits and "99+" use 10dp to fit the badge.
				if (field < 10) {
					messageText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
				} else {
					messageText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
				}
				// Counts above 99 are capped to "99+". Locale.ENGLISH keeps ASCII digits on every
				// device locale.
				if (field <= 99) {
					messageText.text = "%d".format(Locale.ENGLISH, field)
				} else {
					messageText.text = "%d+".format(Locale.ENGLISH, 99)
				}
			} else {
				// Zero or negative hides the count. The dot comes back only if hasMessage is set.
				messageText.visibility = View.INVISIBLE
				if (hasMessage) {
					dotView.visibility = View.VISIBLE
				}
			}
		}

	fun setMessageNumberColor(@ColorInt color: Int) {
		messageText.setTextColor(color)
	}

	init {
		LayoutInflater.from(context).inflate(R.layout.tab_round_message_view, this, true)
		dotView = findViewById<View>(R.id.oval)!!
		messageText = findViewById<TextView>(R.id.msg)!!
		messageText.typeface = Typeface.DEFAULT_BOLD
		messageText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
	}
}
