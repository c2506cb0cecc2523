package app.ui.fullimage

import a9.b_2
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.MediaStore
import app.veldalix.data.Swatch
import app.zentelix.support.Utils
import com.zentelix.android.R
import z8.c_2

class ShareImageTarget(
        private val adapter: FullImagePagerAdapter,
        private val swatch: Swatch
) : c_2<Bitmap>() {

    override fun m(placeholder: Drawable?) {}

    override fun g(resource: Bitmap, transition: b_2<in Bitmap>?) {
        // The same text is used as the image title and as EXTRA_TEXT.
        val snippet = Utils.buildShareText(adapter.activity, swatch)
        // Stores the bitmap in the shared MediaStore with the share text as its title. It returns
        // the content URI string, or null on failure.
        val imagePath: String? = MediaStore.Images.Media.insertImage(
                adapter.activity.contentResolver,
                resource,
                snippet, null)
        // If the insert fails, nothing is shared.
        val finalUri = Uri.parse(imagePath ?: return)
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_TEXT, snippet)
        intent.putExtra(Intent.EXTRA_STREAM, finalUri)
        intent.type = "image/*"
        // The chooser asks for a target every time, titled with share_veldalix.
        adapter.activity.startActivity(Intent.createChooser(intent,
                adapter.activity.getString(R.string.share_veldalix)))
    }
}
