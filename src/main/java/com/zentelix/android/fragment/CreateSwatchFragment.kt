/*
 * Lets the user capture or pick a photo, preview it, optionally choose a Lacquer through a delayed
 * autocomplete search, and then upload the photo and a 100x100 thumbnail to Firebase Storage
 * before creating a swatch through ApiClient. Control runs from the content tap to the
 * PhotoUploader source picker, then through onCameraSelected and onActivityResult to loadPreview,
 * which reveals the search row and the send item. Sending runs uploadImage, then PhotoUploader's
 * listener callbacks, uploadThumbnail, saveSwatch and finally UploadCallback. photoId and
 * selectedVeldalix are shared across these asynchronous steps and decide where both files are
 * stored. The send item is hidden while work is in flight and shown again on each failure path.
 */
package com.zentelix.android.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.storage.FirebaseStorage
import com.zentelix.android.R
import com.zentelix.android.view.DelayAutoCompleteTextView

import adapter.LacquerSearchAdapter

import api.ApiClient

import repository.SwatchRepository

import model.Lacquer

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.util.UUID

import util.PhotoUploader
import util.Utils

private const val GONE = View.GONE

/**
 * Acts as its own PhotoUploader.Listener, so progress, completion and failure of the full-size
 * upload come back to the overrides near the end of the class.
 */
class CreateSwatchFragment :
    Fragment(),
    PhotoUploader.Listener {
    /**
     * Cached in onCreateView and used for runOnUiThread and the media scanner, so it stays null
     * until the view has been created.
     */
    private var activity: Activity? = null
    /**
     * Set only by a search pick, and dropped in uploadImage when the box text no longer matches
     * its name; it selects the storage folder and the lacquer id sent with the swatch.
     */
    private var selectedVeldalix: Lacquer? = null
    /**
     * A fresh UUID for each send, read back in onUploadComplete so the thumbnail is named after
     * the same id as the full photo.
     */
    private var photoId: String? = null
    /**
     * The last previewed image; this is what the send action uploads.
     */
    private var photoUri: Uri? = null
    /**
     * Filled by onCameraSelected before the camera runs, because the camera result (request 3) is
     * read from this file rather than from the returned Intent.
     */
    private var photoFile: File? = null
    /**
     * Keeps a direct reference to this fragment, so the API result updates the same view fields
     * that started the save.
     */
    private val uploadCallback = UploadCallback(this)

    // views
    private var searchBox: DelayAutoCompleteTextView? = null
    private var imageView: ImageView? = null
    private var emptyLayout: View? = null
    private var searchLayout: View? = null
    private var progressBar: ProgressBar? = null
    private var uploadText: TextView? = null
    private var sendItem: MenuItem? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_create_swatch, container, false)

        setupMenu()

        searchLayout = root.findViewById(R.id.searchLayout)
        // The veldalix search stays hidden until a photo has been previewed.
        searchLayout!!.visibility = GONE
        emptyLayout = root.findViewById(R.id.layout_empty)
        imageView = root.findViewById(R.id.image)
        progressBar = root.findViewById(R.id.photosProgressBar)
        uploadText = root.findViewById(R.id.textPhotoUpload)
        activity = getActivity()

        // Tapping anywhere in the content area opens the photo source picker, including after a
        // preview, which replaces the current photo.
        root.findViewById<View>(R.id.layout_content).setOnClickListener { view -> onContentClick(view) }

        searchBox = root.findViewById<DelayAutoCompleteTextView>(R.id.searchBox)
        // The item click handler below sets the text to the chosen name, which lets uploadImage
        // tell a real pick from text typed afterwards.
        searchBox?.setAdapter(LacquerSearchAdapter(requireActivity()))
        searchBox?.setLoadingIndicator(root.findViewById<View>(R.id.progress_bar) as ProgressBar)

        searchBox?.setOnItemClickListener { parent, view, position, id -> onVeldalixSelected(parent, view, position, id) }

        return root
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // photo taken into photoFile
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            photoFile?.let {
                // The file is handed to the media scanner first, and the preview loads only in the
                // scan callback, so it appears once the scan has finished.
                MediaScannerConnection.scanFile(
                    activity,
                    arrayOf(it.path),
                    null,
                ) { path, uri -> onPhotoScanned(path, uri) }
            }
        }

        // photo picked, returned as the result's data Uri
        if (requestCode == 4 && resultCode == Activity.RESULT_OK && data != null) {
            loadPreview(data.data)
        }
    }

    private fun setupMenu() {
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_create_swatch, menu)
                sendItem = menu.findItem(R.id.send_photo)
                if (sendItem != null) {
                    // The menu can be created after a preview is already showing, so send is
                    // offered exactly when the empty placeholder has been hidden.
                    sendItem!!.setVisible(emptyLayout != null && emptyLayout!!.visibility == GONE)
                }
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                if (menuItem.itemId == R.id.send_photo) {
                    // Hidden at once so a second tap cannot start another upload; the validation
                    // failure and the error paths show it again.
                    sendItem?.setVisible(false)
                    uploadImage(photoUri)
                    return true
                }
                return false
            }
        }, viewLifecycleOwner)
    }

    private fun launchPhotoPicker() {
        PhotoUploader.showPhotoSourcePicker(this, this)
    }

    private fun onVeldalixSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        // Assumes the adapter yields Lacquer items; the name copied into the box is what
        // uploadImage later compares against.
        selectedVeldalix = parent.getItemAtPosition(position) as Lacquer
        searchBox?.setText(selectedVeldalix?.name)
    }

    private fun onPhotoScanned(path: String?, uri: Uri?) {
        // The scanned path feeds handleCapturedPhoto, but the preview is built from photoFile
        // itself.
        Utils.handleCapturedPhoto(requireActivity(), File(path))
        loadPreview(Uri.fromFile(photoFile))
    }

    private fun onContentClick(view: View) {
        launchPhotoPicker()
    }

    /**
     * Uploads the photo. Once it is uploaded, the thumbnail is generated and uploaded, and the
     * swatch is saved with both URLs.
     *
     * @param uri photo's Uri
     */
    private fun uploadImage(uri: Uri?) {
        searchBox?.error = null
        // An empty box blocks the send and restores the send item. If the user picked "A" and then
        // edited the text to "A2", the names differ, the pick is dropped, and the photo goes to
        // images/art with no lacquer id.
        if (TextUtils.isEmpty(searchBox!!.text)) {
            searchBox?.error = getString(R.string.error_empty_veldalix_description)
            sendItem?.setVisible(true)
            return
        } else if (selectedVeldalix != null && selectedVeldalix!!.name != searchBox!!.text.toString()) {
            selectedVeldalix = null
        }

        // Progress is reset and shown before the upload starts, so the listener callbacks always
        // update a visible bar.
        activity?.runOnUiThread { this.showProgress() }

        // Get a reference to store file at images/<brand id or art>/<photoId>.jpg
        photoId = UUID.randomUUID().toString()
        // The folder depends on whether a veldalix is selected. uploadThumbnail applies the same
        // rule, so the thumbnail lands beside the full photo as <photoId>_thumb.jpg.
        val photoRef =
            if (selectedVeldalix != null) {
                // For example, a brand id of 12 and an id of abc give images/12/abc.jpg.
                FirebaseStorage.getInstance().reference.child("images/" + selectedVeldalix?.brand?.id + "/" + photoId + ".jpg")
            } else {
                FirebaseStorage.getInstance().reference.child("images/art/$photoId.jpg")
            }

        // photoUri is only non-null after loadPreview, and the send item appears only once a
        // preview is shown.
        PhotoUploader.upload(requireActivity(), uri!!, photoRef, this)
    }

    private fun showProgress() {
        progressBar!!.visibility = View.VISIBLE
        uploadText!!.visibility = View.VISIBLE
        // Set back to 0 so a new send does not start from the previous upload's final value.
        progressBar!!.progress = 0
    }

    private fun loadPreview(uri: Uri?) {
        // Stored before decoding, so a photo that fails to decode still replaces the previous Uri,
        // even though no preview or send item appears for it.
        photoUri = uri
        try {
            val bitmap = Utils.loadBitmap(requireActivity().applicationContext, uri!!)
            // Posted through runOnUiThread so the views are touched on the main thread whichever
            // thread called loadPreview.
            activity?.runOnUiThread { showPreview(bitmap) }
        } catch (e: IOException) {
            Utils.logException(e)
        }
    }

    private fun showPreview(bitmap: Bitmap) {
        imageView?.visibility = View.VISIBLE
        imageView?.setImageBitmap(bitmap)

        emptyLayout?.visibility = GONE
        searchLayout?.visibility = View.VISIBLE
        sendItem?.setVisible(true)
    }

    private fun uploadThumbnail(photoUri: Uri, downloadUri: Uri?, id: String?) {
        // Resize the image to 100x100 thumbnail size
        var data: ByteArray? = null
        try {
            // extractThumbnail center-crops to exactly 100x100 and the result is encoded as JPEG
            // at quality 100; any failure here leaves data null.
            val bitmap =
                ThumbnailUtils.extractThumbnail(
                    Utils.loadBitmap(requireActivity().applicationContext, photoUri),
                    100,
                    100,
                )
            val baos = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
            data = baos.toByteArray()

            baos.close()
        } catch (e: Exception) {
            Utils.logException(e)
            Snackbar.make(searchLayout!!, e.message.toString(), Snackbar.LENGTH_LONG).show()
        }

        // The thumbnail could not be created
        if (data == null) {
            // Without thumbnail bytes nothing is saved; the progress UI is cleared and sending is
            // offered again, though the full photo is already stored.
            progressBar?.setVisibility(GONE)
            uploadText?.setVisibility(GONE)
            sendItem?.setVisible(true)
            return
        }

        // Get a reference to store file at images/<brand id or art>/<id>_thumb.jpg
        val thumbRef =
            if (selectedVeldalix != null) {
                // The folder is chosen from selectedVeldalix as it is now, the same rule
                // uploadImage used, so both files normally share a folder.
                FirebaseStorage.getInstance().reference.child(
                    "images/" + selectedVeldalix?.brand?.id + "/" + id + "_thumb.jpg",
                )
            } else {
                FirebaseStorage.getInstance().reference.child("images/art/" + id + "_thumb.jpg")
            }

        val uploadThumb = thumbRef.putBytes(data)
        val onFailureListener =
            OnFailureListener { exception ->
                progressBar!!.visibility = GONE
                uploadText!!.visibility = GONE
                sendItem?.setVisible(true)
                Snackbar
                    .make(searchLayout!!, exception.message.toString(), Snackbar.LENGTH_LONG)
                    .setAction(
                        R.string.button_ok,
                        null,
                    ).show()
                Utils.logException(exception)
            }
        // The progress UI is hidden as soon as the thumbnail bytes are stored, before the download
        // URL and the swatch save have finished.
        uploadThumb
            .addOnSuccessListener { taskSnapshot ->
                // After uploading the thumb, add the full and thumb URLs to the database
                thumbRef.downloadUrl.addOnCompleteListener { thumbUrlTask ->
                    saveSwatch(downloadUri, thumbUrlTask)
                }
                progressBar?.setVisibility(GONE)
                uploadText?.setVisibility(GONE)
            }.addOnFailureListener(onFailureListener)
    }

    /** Called once the thumbnail's download URL is known; saves the swatch with the photo and thumbnail URLs.  */
    private fun saveSwatch(
        downloadUri: Uri?,
        task: Task<*>,
    ) {
        // A failed URL lookup reports the error and offers sending again; both files stay in
        // storage.
        if (!task.isSuccessful) {
            val exception = task.exception
            Snackbar.make(searchLayout!!, exception?.message.toString(), Snackbar.LENGTH_LONG).show()
            sendItem?.setVisible(true)
            exception?.let { Utils.logException(it) }
            return
        }
        // If the result is a null Uri, nothing is saved and no message is shown.
        val thumbUri = task.result as Uri?
        if (thumbUri != null) {
            // The note is the box text as it stands, which is either the chosen lacquer's name or
            // free text typed by the user.
            val note = if (TextUtils.isEmpty(searchBox!!.text)) null else searchBox?.text.toString()
            ApiClient.getService().createSwatch(
                selectedVeldalix?.id,
                note,
                null,
                downloadUri!!.toString(),
                thumbUri.toString(),
                false,
                uploadCallback,
            )
        }
    }

    override fun onCameraSelected() {
        // The returned file is where the camera writes its photo; onActivityResult reads it back
        // under request code 3.
        photoFile = PhotoUploader.takePhoto(this)
    }

    override fun onUploadProgress(progress: Double) {
        // Fractions are truncated, so 42.7 shows as 42 percent.
        progressBar?.progress = progress.toInt()
        uploadText?.text = getString(R.string.progress_image_upload, progress.toInt())
    }

    override fun onUploadComplete(
        photoUri: Uri,
        downloadUri: Uri?,
    ) {
        // photoId was set by uploadImage for this send, so the thumbnail becomes
        // <photoId>_thumb.jpg.
        uploadThumbnail(photoUri, downloadUri, photoId)
    }

    /**
     * Restores the send item and hides progress so the user can retry with the same photo.
     */
    override fun onUploadFailure(exception: Exception) {
        progressBar?.visibility = GONE
        uploadText?.visibility = GONE
        sendItem?.setVisible(true)
        Snackbar
            .make(searchLayout!!, exception.message.toString(), Snackbar.LENGTH_LONG)
            .setAction(
                R.string.button_ok,
                null,
            ).show()
    }

    private class UploadCallback(private val activityRef: CreateSwatchFragment) : SwatchRepository.Callback {
        override fun onProgress(percentComplete: Int) {
        }

        /**
         * On success the form returns to its empty state; if searchLayout is already null, the
         * elvis return skips the reset.
         */
        override fun onSaved(swatchId: String) {
            try {
                Snackbar.make(activityRef.searchLayout ?: return, R.string.snackbar_image_saved, Snackbar.LENGTH_SHORT).show()
                activityRef.selectedVeldalix = null
                activityRef.searchBox?.setText("")
                activityRef.imageView?.visibility = GONE
                activityRef.emptyLayout?.visibility = View.VISIBLE
                activityRef.searchLayout?.visibility = GONE
                activityRef.sendItem?.setVisible(false)
            } catch (e: IllegalArgumentException) {
                Utils.logException(e)
            }
        }

        override fun onError(errorCode: Int) {
            // Only error code 3 shows a dialog; every other code is ignored here.
            if (errorCode == 3) {
                try {
                    // requireContext throws IllegalStateException once the fragment is detached,
                    // and that exception is swallowed so a late callback does nothing.
                    AlertDialog.Builder(activityRef.requireContext())
                        .setMessage(R.string.error_new_user_cant_save_swatch)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton(android.R.string.ok, null)
                        .show()
                } catch (ignore: IllegalStateException) {
                }
            }
        }
    }

    companion object
}
