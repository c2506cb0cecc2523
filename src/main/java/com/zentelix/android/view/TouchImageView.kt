package com.zentelix.android.view

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * The image of a full-screen pager page. ImageViewPager asks it whether a horizontal drag moves
 * the image rather than the page.
 */
class TouchImageView : AppCompatImageView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * True when the drawn image reaches past the view's edge on the side the direction points to
     * (negative: left, positive: right), as View.canScrollHorizontally reads it. An image that
     * fits the view's width never pans.
     */
    fun canPanHorizontally(direction: Int): Boolean {
        val image = drawable ?: return false
        val values = FloatArray(9)
        imageMatrix.getValues(values)
        val imageWidth = image.intrinsicWidth * values[Matrix.MSCALE_X]
        val viewWidth = (width - paddingLeft - paddingRight).toFloat()
        if (imageWidth <= viewWidth) return false
        val left = values[Matrix.MTRANS_X]
        return if (direction < 0) left < 0f else left + imageWidth > viewWidth
    }
}
