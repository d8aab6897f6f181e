/*
 * Draws one page of a chapter's pre-laid-out text, then a footer with the chapter title, the
 * subtitle and a page counter. Callers set chapter, style and pageIndex. pageLines maps each page
 * index to a range of line numbers in the chapter's shared layout.
 */
package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View

class ChapterPageView(context: Context) : View(context, null) {

    var chapter: ChapterPage? = null
    var pageIndex = 0
    var style: PageStyle? = null
    var subtitle = ""

    val footerPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // If chapter or style is unset, or pageIndex falls outside pageLines, nothing is drawn,
        // not even the background.
        val chapter = chapter ?: return
        val style = style ?: return
        val index = pageIndex
        val pages = chapter.pageLines
        val range = pages.getOrNull(index) ?: return

        canvas.drawColor(style.backgroundColor)

        // Draw the page's lines, clipped to the content area
        canvas.save()
        val contentTop = style.topInset + style.headerHeight
        val contentBottom = height.toFloat() - style.bottomInset - style.footerHeight
        canvas.clipRect(0f, contentTop.toFloat(), width.toFloat(), contentBottom)
        canvas.translate(style.horizontalPadding.toFloat(), 0f)
        val layout = chapter.layout
        val paint = layout.paint
        var line = range.first
        val lastLine = range.last
        while (line <= lastLine) {
            // Shifts each line so the page's first line sits at contentTop: with a first-line top
            // of 400, a line top of 460 and contentTop 50, the line is drawn at 110.
            val top = contentTop + (layout.getLineTop(line) - layout.getLineTop(range.first))
            val baseline = top + (layout.getLineBaseline(line) - layout.getLineTop(line))
            canvas.drawText(
                layout.text,
                layout.getLineStart(line),
                layout.getLineEnd(line),
                layout.getLineLeft(line),
                baseline.toFloat(),
                paint
            )
            if (line == lastLine) break
            line++
        }
        canvas.restore()

        // Footer: chapter title on the left, page counter on the right
        footerPaint.color = style.infoTextColor
        footerPaint.textSize = style.infoTextSize.toFloat()
        val y = height - style.bottomInset - style.footerHeight / 2f
        canvas.drawText("${chapter.chapterTitle} · $subtitle", style.horizontalPadding.toFloat(), y, footerPaint)

        val total = pages.size
        // The counter is one-based, so pageIndex 2 of 5 pages reads 3/5. The next line
        // right-aligns it by subtracting its measured width from the padded right edge.
        val indicator = "${index + 1}/$total"
        canvas.drawText(indicator, width - style.horizontalPadding - footerPaint.measureText(indicator), y, footerPaint)
    }
}
