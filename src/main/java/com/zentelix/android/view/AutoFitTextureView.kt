package com.zentelix.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView
import android.view.View

class AutoFitTextureView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : TextureView(context, attrs, defStyleAttr) {
    private var aspectWidth = 0
    private var aspectHeight = 0

    /**
     * Sets the aspect ratio for this view. The size of the view will be measured based on the ratio
     * calculated from the parameters. Note that the actual sizes of parameters don't matter, that
     * is, calling setAspectRatio(2, 3) and setAspectRatio(4, 6) make the same result.
     *
     * @param width  Relative horizontal size
     * @param height Relative vertical size
     */
    fun setAspectRatio(width: Int, height: Int) {
        // Zero is allowed and turns the ratio off, so onMeasure fills the full measured size.
        require(!(width < 0 || height < 0)) { "Size cannot be negative." }
        aspectWidth = width
        aspectHeight = height
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // setMeasuredDimension below overrides what super measured.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        val height = View.MeasureSpec.getSize(heightMeasureSpec)
        // For 4:3 in a 1080x1920 space, 1920*4/3 = 2560 exceeds 1080, so the result is 1080 by
        // 1080*3/4 = 810. Integer division rounds down.
        if (0 == aspectWidth || 0 == aspectHeight) {
            setMeasuredDimension(width, height)
        } else {
            if (width < height * aspectWidth / aspectHeight) {
                setMeasuredDimension(width, width * aspectHeight / aspectWidth)
            } else {
                setMeasuredDimension(height * aspectWidth / aspectHeight, height)
            }
        }
    }

}
