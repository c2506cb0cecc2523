package com.zentelix.android.fragment

import android.net.Uri
import android.view.View
import api.ApiProvider
import com.google.android.gms.tasks.Task
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.UploadTask

/**
 * Kotlin lambda to handle completion of upload
 */
internal class StorageUploadHandler(
    private val uploadTask: StorageReference,
    private val fragment: VeldalixFragment,
    private val uri: Uri?
) : (UploadTask.TaskSnapshot) -> Unit {

    private fun recordUpload(fragment: VeldalixFragment, uri: Uri?, task: Task<Uri>) {
        // A failed URL fetch or a null URL records nothing.
        val downloadUri = if (task.isSuccessful) task.result else null
        if (downloadUri != null) {
            // Record the storage URI in the database so it
            // can be shown to other users.
            ApiProvider.getInstance().addPhoto(fragment.veldalix?.uid, null, null, uri!!.toString(), downloadUri.toString(), fragment.photoSource == 1, fragment.imageCallback)
        }
    }

    private fun onUploadTaskReady(b: UploadTask.TaskSnapshot) {
        // The URL arrives asynchronously, so the progress views below are hidden before the photo
        // is recorded.
        uploadTask.downloadUrl.addOnCompleteListener { task ->
            recordUpload(fragment, uri, task)
        }

        // Hide progress views
        fragment.photosProgressBar!!.visibility = View.GONE
        fragment.photoUploadText!!.visibility = View.GONE
    }

    override fun invoke(b: UploadTask.TaskSnapshot) {
        onUploadTaskReady(b)
    }

}
