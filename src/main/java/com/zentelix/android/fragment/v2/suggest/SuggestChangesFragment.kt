/*
 * Collects a text suggestion with an optional photo and submits it through
 * SuggestChangesViewModel. Picking an image opens a system chooser, and the returned Uri is stored
 * in the view model. Pressing send hides the send item and hands the text to the view model. When
 * the view model signals that it was submitted, the photo is uploaded to Firebase Storage, and the
 * upload result comes back through the ImageUploader.Listener callbacks. On success, the text and
 * the uploaded image Uri go to submitWith.
 */
package com.zentelix.android.fragment.v2.suggest

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.firebase.storage.FirebaseStorage
import com.zentelix.android.R
import databinding.SuggestChangesBinding
import model.SuggestFormState
import util.CrashReporter
import util.ImageUploader
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

class SuggestChangesFragment : Fragment(), ImageUploader.Listener {

    private val args: SuggestChangesFragmentArgs by navArgs()

    /**
     * Reads the view model back from the binding, so it works only after onActivityCreated assigns
     * binding.viewModel; before that, the cast of null throws.
     */
    private val viewModel: SuggestChangesViewModel
        get() = viewDataBinding.viewModel as SuggestChangesViewModel

    /**
     * Set in onCreateView, which runs before onActivityCreated reads it.
     */
    private lateinit var viewDataBinding: SuggestChangesBinding
    /**
     * Null until onCreateOptionsMenu runs, so the safe calls that toggle visibility do nothing
     * before then.
     */
    private var sendMenuItem: MenuItem? = null

    private val onAddPhotoClickListener = View.OnClickListener {
        val intent = Intent().apply {
            type = "image/*"
            action = Intent.ACTION_GET_CONTENT
        }
        // The chosen image comes back through onActivityResult under REQUEST_CODE.
        startActivityForResult(
            Intent.createChooser(intent, getString(R.string.dialog_title_add_photo)),
            REQUEST_CODE
        )
    }

    private val onClearPhotoClickListener = View.OnClickListener {
        viewModel.setPhoto(null)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val binding = viewDataBinding

        // Scoped to this fragment; its state is replaced with a new SuggestFormState carrying the
        // sharedData navigation argument.
        val viewModel = ViewModelProvider(this).get(SuggestChangesViewModel::class.java)
        viewModel.state = SuggestFormState().apply {
            sharedData = args.sharedData
        }

        viewModel.error.observe(viewLifecycleOwner) { error: String? ->
            showError(error)
        }
        // The send item is hidden while the emitted value is true
        viewModel.menuVisibility.observe(viewLifecycleOwner) { hidden: Boolean ->
            sendMenuItem?.isVisible = !hidden
        }
        viewModel.navigateBack.observe(viewLifecycleOwner) {
            val parent = findNavController()
            parent.popBackStack()
        }
        // Starts the photo upload after submit; results arrive in onSuccess or onFailure.
        viewModel.submitted.observe(viewLifecycleOwner) {
            uploadSuggestedImage()
        }
        viewModel.photo.observe(viewLifecycleOwner) {
            showPhoto()
        }

        binding.viewModel = viewModel
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick, empty data or another request code leaves the current photo unchanged.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            viewModel.setPhoto(data.data)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_suggest_changes, menu)
        sendMenuItem = menu.findItem(R.id.send_data)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewDataBinding = SuggestChangesBinding.inflate(inflater, container, false)
        viewDataBinding.lifecycleOwner = viewLifecycleOwner
        setHasOptionsMenu(true)

        viewDataBinding.addPhotoButton.setOnClickListener(onAddPhotoClickListener)
        viewDataBinding.photoView.setOnClickListener(onClearPhotoClickListener)

        return viewDataBinding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.send_data) {
            // Hidden at once so the same text cannot be sent twice. menuVisibility or a failed
            // photo upload can show it again.
            sendMenuItem?.isVisible = false
            viewModel.submit(viewDataBinding.textInput.text.toString())
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSuccess(photoUri: Uri, uri: Uri?) {
        // The text is read again when the upload finishes, so edits made during the upload are
        // included.
        viewModel.submitWith(viewDataBinding.textInput.text.toString(), uri.toString())
    }

    override fun onProgress(progress: Double) { /* no-op*/
    }

    override fun onFailure(exception: Exception) {
        // Failures are reported and shown, and submitWith is not called. The send item returns
        // so the user can try again.
        CrashReporter.report(exception)
        showError(exception.localizedMessage)
        sendMenuItem?.isVisible = true
    }

    private fun showError(error: String?) {
        viewDataBinding.textInput.error = error
    }

    private fun showPhoto() {
        val uri = viewModel.photo.value
        viewDataBinding.photoView.setImageURI(uri)
    }

    private fun uploadSuggestedImage() {
        // Locale.ENGLISH keeps the eight-digit date in ASCII digits, giving object paths like
        // suggested_images/<yyyyMMdd>/<random UUID>.jpg.
        val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
        val currentDate = dateFormat.format(Date())
        // A random UUID gives each upload its own object name, even within the same day.
        val fileName = UUID.randomUUID().toString()
        val storageRef = FirebaseStorage.getInstance().reference
        val imageRef = storageRef.child("suggested_images/$currentDate/$fileName.jpg")

        // With no photo selected, nothing is uploaded and submitWith is never reached from here.
        viewModel.photo.value?.let { uri ->
            ImageUploader.upload(requireActivity(), uri, imageRef, this)
        }
    }

    companion object {
        /**
         * Matches only the image-chooser result in onActivityResult.
         */
        private const val REQUEST_CODE = 4
    }
}
