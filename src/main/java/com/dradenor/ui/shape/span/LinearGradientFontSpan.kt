package com.dradenor.ui.shape.span

import android.graphics.LinearGradient
import android.graphics.Shader
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

/**
 * Paints text with a linear gradient: across the text's width (orientation 0) or down its height
 * (any other value). positions may be null for evenly spread colours.
 */
class LinearGradientFontSpan(
    private val text: String,
    private val colors: IntArray,
    private val positions: FloatArray?,
    private val orientation: Int,
) : CharacterStyle(), UpdateAppearance {

    override fun updateDrawState(paint: TextPaint) {
        val horizontal = orientation == 0
        val endX = if (horizontal) paint.measureText(text) else 0f
        val endY = if (horizontal) 0f else paint.textSize
        paint.shader = LinearGradient(0f, 0f, endX, endY, colors, positions, Shader.TileMode.CLAMP)
    }

    companion object {
        fun buildLinearGradientSpannable(
            text: String?,
            colors: IntArray,
            positions: FloatArray?,
            orientation: Int,
        ): CharSequence {
            val source = text.orEmpty()
            return SpannableString(source).apply {
                setSpan(LinearGradientFontSpan(source, colors, positions, orientation), 0, source.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }
}
