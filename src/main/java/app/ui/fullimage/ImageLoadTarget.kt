package app.ui.fullimage

import a9.b_2
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import z8.c_2

/**
 * Holds the page's progress bar and image view so they can be swapped once the bitmap arrives.
 */
class ImageLoadTarget(
        private val progressBar: ProgressBar,
        private val imageView: ImageView
) : c_2<Bitmap>() {

    override fun m(placeholder: Drawable?) {
    }

    /**
     * Hides the progress bar and shows the bitmap in its place.
     */
    override fun g(resource: Bitmap, transition: b_2<in Bitmap>?) {
        progressBar.visibility = View.GONE
        imageView.setImageBitmap(resource)
        imageView.visibility = View.VISIBLE
    }

}
