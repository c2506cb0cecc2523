/*
 * Glide target that puts the loaded bitmap into the image view and hides the progress bar, on
 * success and on failure alike. On failure the error drawable, which may be null, is shown in
 * place of the photo.
 */
package app.ui.fullimage

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class ImageLoadTarget(
        private val progressBar: ProgressBar,
        private val imageView: ImageView
) : CustomTarget<Bitmap>() {

    /**
     * Leaves the image view as it is when the request is cleared.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        progressBar.visibility = View.GONE
        imageView.setImageDrawable(errorDrawable)
        imageView.visibility = View.VISIBLE
    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        progressBar.visibility = View.GONE
        imageView.setImageBitmap(resource)
        imageView.visibility = View.VISIBLE
    }

}
