/*
 * Receives the swatch's bitmap from Glide, saves it to the device's image store with the share
 * text as its title, and then opens the system share chooser carrying that text and the saved
 * image's URI.
 */
package app.ui.fullimage

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.MediaStore
import app.veldalix.data.Swatch
import app.zentelix.support.Utils
import com.zentelix.android.R
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class ShareImageTarget(
        private val adapter: FullImagePagerAdapter,
        private val swatch: Swatch
) : CustomTarget<Bitmap>() {

    /**
     * There is nothing to release when the load is cleared.
     */
    override fun onLoadCleared(placeholder: Drawable?) {}

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val snippet = Utils.buildShareText(adapter.activity, swatch)
        val imagePath: String? = MediaStore.Images.Media.insertImage(
                adapter.activity.contentResolver,
                resource,
                snippet, null)
        // insertImage returns null when saving fails, and in that case nothing is shared.
        val finalUri = Uri.parse(imagePath ?: return)
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_TEXT, snippet)
        intent.putExtra(Intent.EXTRA_STREAM, finalUri)
        // A generic image MIME type lets any app that accepts images be offered in the chooser.
        intent.type = "image/*"
        // The chooser asks for a target every time, titled with share_veldalix.
        adapter.activity.startActivity(Intent.createChooser(intent,
                adapter.activity.getString(R.string.share_veldalix)))
    }
}
