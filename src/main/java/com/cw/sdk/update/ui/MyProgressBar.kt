/*
 * Draws a horizontal progress bar by hand instead of calling the ProgressBar's own drawing. The
 * filled part is painted in reachedColor and the rest in unreachedColor, as two thick lines across
 * the padded content area.
 */
package com.cw.sdk.update.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.ProgressBar

class MyProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ProgressBar(context, attrs, defStyleAttr) {
    private val paint: Paint = Paint()
    private val unreachedColor: Int = Color.parseColor("#FF505050")
    private val reachedColor: Int = Color.parseColor("#3f91fc")


    @Synchronized
    override fun onDraw(canvas: Canvas) {
        val measureWidth = width - paddingLeft - paddingRight
        val measureHeight = height - paddingTop - paddingBottom

        // The reached length is the width minus the unfilled share, truncated to an int: with
        // measureWidth 200, progress 50 and max 100, the unfilled share is 200 * 0.5 = 100, so
        // reachedWidth is 100.
        val reachedWidth: Int = measureWidth - (measureWidth * (1 - progress * 1.0f / max)).toInt()
        paint.color = reachedColor
        // Stroke width equals the content height, and both lines run through height / 2, so each
        // line fills the padded height.
        paint.strokeWidth = measureHeight.toFloat()
        canvas.drawLine(
            paddingLeft.toFloat(),
            (height / 2).toFloat(),
            (paddingLeft + reachedWidth).toFloat(),
            (height / 2).toFloat(),
            paint
        )

        // The stroke width set above carries over, so both parts have the same thickness.
        paint.color = unreachedColor
        canvas.drawLine(
            (paddingLeft + reachedWidth).toFloat(),
            (height / 2).toFloat(),
            (width - paddingRight).toFloat(),
            (height / 2).toFloat(),
            paint
        )
    }
}
