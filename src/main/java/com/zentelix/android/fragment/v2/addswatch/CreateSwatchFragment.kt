/*
 * Captures or picks the photo for a new swatch. A CameraX preview and image capture, bound to the
 * fragment's lifecycle, draw into a TextureView. A shutter tap writes a timestamped JPEG into the
 * photo directory. The gallery path decodes the picked image and re-encodes it into a new image
 * file. In both cases the file is stored in AddSwatchViewModel, and updatePreviewImage then swaps
 * the viewfinder for the still image and shows next and retake. Retake clears the file and
 * restores the viewfinder. Next unbinds the camera before moving to the add-items step.
 */
package com.zentelix.android.fragment.v2.addswatch

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.CameraX
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureConfig
import androidx.camera.core.Preview
import androidx.camera.core.PreviewConfig
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.zentelix.android.R
import com.zentelix.android.fragment.offer.BottlePhotoFragment
import com.zentelix.android.utilities.KeyboardUtils
import common.ErrorReporter
import databinding.FragmentCreateSwatchBinding
import extensions.GlideRequests
import extensions.obtainViewModel
import viewmodel.AddSwatchViewModel
import java.io.File
import java.io.FileOutputStream

class CreateSwatchFragment : Fragment() {
    private lateinit var viewDataBinding: FragmentCreateSwatchBinding

    private var viewModel: AddSwatchViewModel? = null
    private var imageCapture: ImageCapture? = null

    /**
     * Unbinding every use case stops the preview and capture before the add-items step is shown.
     */
    private val addItemsClickListener = View.OnClickListener {
        CameraX.unbindAll()
        findNavController().navigate(R.id.add_swatch_items_fragment)
    }

    private val captureClickListener = View.OnClickListener {
        val dir = BottlePhotoFragment.getPhotoDirectory(requireContext())
        // The current time in milliseconds names the file, so each shot gets its own name unless
        // two land in the same millisecond.
        val file = File(dir, "${System.currentTimeMillis()}.jpg")

        // Nothing happens while imageCapture is still null, that is, before startCamera has run.
        imageCapture?.takePicture(file, object : ImageCapture.OnImageSavedListener {
            override fun onImageSaved(pictureFile: File) {
                viewModel?.setPictureFile(pictureFile)
                updatePreviewImage()
            }

            override fun onError(imageCaptureError: ImageCapture.ImageCaptureError, message: String, cause: Throwable?) {
                // On failure the viewfinder stays visible, so the user can simply try again.
                Toast.makeText(requireContext(), "Photo capture failed: $message", Toast.LENGTH_SHORT).show()
                cause?.printStackTrace()
            }
        })
    }

    private val galleryClickListener = View.OnClickListener {
        // When canPickPhoto returns false, no chooser opens.
        if (!KeyboardUtils.photoHelper.canPickPhoto(requireActivity())) {
            return@OnClickListener
        }

        val intent = Intent()
        intent.setType("image/*")
        intent.setAction(Intent.ACTION_GET_CONTENT)
        // Request code 4 is the one onActivityResult checks for a picked image.
        startActivityForResult(Intent.createChooser(intent, M0(R.string.dialog_title_add_photo)), 4)
    }

    /**
     * Restores the capture state. The camera is still bound, so the viewfinder shows live frames
     * again at once.
     */
    private val resetClickListener = View.OnClickListener {
        viewModel?.setPictureFile(null)
        viewDataBinding.nextButton.setVisibility(View.GONE)
        viewDataBinding.retakeButton.visibility = View.GONE
        viewDataBinding.previewImage.visibility = View.GONE
        viewDataBinding.captureButton.visibility = View.VISIBLE
        viewDataBinding.viewFinder.visibility = View.VISIBLE
    }

    override fun p1(savedInstanceState: Bundle?) {
        super.p1(savedInstanceState)
        G2(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = FragmentCreateSwatchBinding.inflate(inflater, container, false)

        viewModel = (activity as AppCompatActivity).obtainViewModel(AddSwatchViewModel::class.java)

        binding.nextButton.setOnClickListener(addItemsClickListener)
        binding.captureButton.setOnClickListener(captureClickListener)
        binding.galleryButton.setOnClickListener(galleryClickListener)
        binding.retakeButton.setOnClickListener(resetClickListener)

        this.viewDataBinding = binding
        return binding.root
    }

    /**
     * Posting defers startCamera until the view finder is attached. The layout listener reapplies
     * the rotation whenever the view's bounds change.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        viewDataBinding.viewFinder.post { startCamera() }

        viewDataBinding.viewFinder.addOnLayoutChangeListener {
            view, _, _, _, _, _, _, _, _ ->
            updatePreviewTransform()
        }
    }

    /**
     * Unbinding first keeps a repeated start from binding a second set of use cases.
     */
    private fun startCamera() {
        CameraX.unbindAll()
        val lensConfig = PreviewConfig.Builder()
            .setLensFacing(CameraX.LensFacing.BACK)
            .build()

        val preview = Preview(lensConfig).apply {
            setOnPreviewOutputUpdateListener {
                // Re-attach the texture view so it picks up the new surface
                (viewDataBinding.viewFinder.parent as ViewGroup).run {
                    removeView(viewDataBinding.viewFinder)
                    addView(viewDataBinding.viewFinder, 0)
                }

                viewDataBinding.viewFinder.surfaceTexture = it.surfaceTexture
                updatePreviewTransform()
            }
        }

        // The capture mode decides the capture resolution
        val capture = ImageCapture(ImageCaptureConfig.Builder().setCaptureMode(ImageCapture.CaptureMode.MIN_LATENCY).build())
        // Stored so the capture click listener can reach it. The preview callback also reapplies
        // the transform each time a new output arrives.
        imageCapture = capture

        // Binding to this fragment starts and stops the camera with the fragment's lifecycle.
        CameraX.bindToLifecycle(this, preview, capture)
    }

    /**
     * Releases the view finder's texture and unbinds the camera, so neither outlives the
     * fragment's views.
     */
    override fun w1() {
        super.w1()
        viewDataBinding.viewFinder.surfaceTexture?.release()
        CameraX.unbindAll()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a gallery pick that returns a URI is handled. A cancelled pick changes nothing.
        if (requestCode == 4 && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            saveGalleryImage(data.getData()!!)
            updatePreviewImage()
        }
    }

    /**
     * Counter-rotates the preview about its center. At ROTATION_90 the matrix turns -90 degrees
     * around (width/2, height/2). At ROTATION_0 it stays the identity. An unrecognized rotation
     * returns without touching the transform.
     */
    private fun updatePreviewTransform() {
        val matrix = Matrix()
        val centerX = viewDataBinding.viewFinder.getWidth() / 2f
        val centerY = viewDataBinding.viewFinder.getHeight() / 2f

        val rotation = when(viewDataBinding.viewFinder.getDisplay().getRotation()) {
            Surface.ROTATION_0 -> 0
            Surface.ROTATION_90 -> 90
            Surface.ROTATION_180 -> 180
            Surface.ROTATION_270 -> 270
            else -> return
        }
        matrix.postRotate(-rotation.toFloat(), centerX, centerY)

        viewDataBinding.viewFinder.setTransform(matrix)
    }

    private fun saveGalleryImage(imageUri: Uri) {
        // If no file can be created, or the picked image can't be opened or decoded (reported),
        // nothing is stored. The file is set in the view model before the bitmap is written to it.
        KeyboardUtils.photoHelper.createImageFile(requireActivity())?.run {
            val bitmap = try {
                MediaStore.Images.Media.getBitmap(requireActivity().getContentResolver(), imageUri)
            } catch (e: Exception) {
                ErrorReporter.report(e)
                null
            } ?: return
            viewModel?.setPictureFile(this)
            // Writes the decoded image as JPEG at quality 90 into the file that was just set in
            // the view model.
            FileOutputStream(this).apply {
                bitmap?.compress(Bitmap.CompressFormat.JPEG, 90, this)
                close()
            }
        }
    }

    /**
     * Reads the file back from the view model, so the capture and gallery paths can both call this
     * after storing it. Returns early, leaving all views unchanged, when no file is stored or j0()
     * is null.
     */
    private fun updatePreviewImage() {
        val image = viewModel?.getPictureFile()?.value
        if (image == null) {
            Log.e("zentelix", "Picture file is null")
            return
        }
        if (j0() == null) {
            return
        }

        viewDataBinding.viewFinder.visibility = View.GONE
        viewDataBinding.previewImage.visibility = View.VISIBLE

        GlideRequests.with(requireContext()).load(viewModel?.getPictureFile()?.value).into(viewDataBinding.previewImage)

        viewDataBinding.captureButton.visibility = View.GONE
        viewDataBinding.nextButton.setVisibility(View.VISIBLE)
        viewDataBinding.retakeButton.setVisibility(View.VISIBLE)
    }
}
