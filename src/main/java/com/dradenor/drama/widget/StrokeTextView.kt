package com.dradenor.drama.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.yangui.qiflfkklucky.R

class StrokeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs, 0) {
    val strokeColor: Int
    val strokeWidth: Float

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView, 0, 0)
        strokeColor = array.getColor(R.styleable.StrokeTextView_strokeColor, Color.TRANSPARENT)
        strokeWidth = array.getDimension(R.styleable.StrokeTextView_strokeWidth, 0f)
        array.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        val layout = layout
        val width = strokeWidth
        // The outline pass runs only with a positive width, a non-transparent colour and a
        // laid-out text.
        if (width > 0 && strokeColor != Color.TRANSPARENT && layout != null) {
            val paint = paint
            val oldColor = paint.color
            val oldStyle = paint.style
            val oldStrokeWidth = paint.strokeWidth
            val oldLineJoin = paint.strokeJoin

            // The shared text paint draws the outline first. super.onDraw then fills on top, so
            // the stroke sits under the glyphs.
            paint.style = Paint.Style.STROKE
            paint.strokeJoin = Paint.Join.ROUND
            paint.strokeWidth = width
            paint.color = strokeColor

            canvas.save()
            // Matches the origin TextView uses for its own text (compound padding plus scroll), so
            // outline and fill line up.
            canvas.translate(
                (compoundPaddingLeft + scrollX).toFloat(),
                (extendedPaddingTop + scrollY).toFloat(),
            )
            layout.draw(canvas)
            canvas.restore()
            // The paint is restored so the normal fill pass uses the original colour and style.
            paint.color = oldColor
            paint.style = oldStyle
            paint.strokeWidth = oldStrokeWidth
            paint.strokeJoin = oldLineJoin
        }
        super.onDraw(canvas)
    }
}
