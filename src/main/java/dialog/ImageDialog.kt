package dialog

import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.zentelix.android.view.TouchImageView

/**
 * Shows one picture, e.g. a photo sent in a chat, full screen. A tap closes it.
 */
class ImageDialog : DialogFragment() {

    /**
     * Call before show. The URI is kept in the arguments, so the dialog shows it again after it is
     * recreated.
     */
    fun setImageUri(uri: Uri) {
        arguments = bundleOf(ARG_URI to uri)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val image = TouchImageView(requireActivity())
        image.scaleType = ImageView.ScaleType.FIT_CENTER
        image.setOnClickListener { dismiss() }
        // A dialog without a URI shows an empty screen.
        val uri = arguments?.getParcelable<Uri>(ARG_URI)
        Glide.with(requireActivity().applicationContext)
            .load(uri)
            .into(image)
        // the content view fills the full-screen window, so the picture has the screen's size to load in
        return Dialog(requireActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen).apply { setContentView(image) }
    }

    private companion object {
        const val ARG_URI = "image_uri"
    }
}
