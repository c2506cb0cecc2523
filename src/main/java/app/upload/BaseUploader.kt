/*
 * Uploads byte arrays to Firebase Storage and exposes each upload as a Flow of Resource values.
 * Subclasses pick a storage path, usually naming the file with buildRandomFileName, and pass the
 * reference to uploadFile. uploadFile emits Progress while bytes are sent, then asks for the
 * download URL and emits it as Success or emits Error. Every Firebase callback that sends a
 * terminal value also closes the flow, and awaitClose keeps the flow open until then.
 */
package app.upload

import common.ErrorInfo
import common.ErrorReporter
import common.Resource
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import java.util.UUID
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

abstract class BaseUploader {
  val storage: FirebaseStorage = FirebaseStorage.getInstance()

  /**
   * The UUID loses its dashes, so the name is 32 hex characters plus the postfix and extension,
   * for example postfix "-bottle" gives "<32 hex>-bottle.jpg".
   */
  protected fun buildRandomFileName(postfix: String = "", extension: String = "jpg"): String =
    "${UUID.randomUUID().toString().replace("-", "")}$postfix.$extension"

  protected fun uploadFile(storageRef: StorageReference, data: ByteArray): Flow<Resource<String>> = callbackFlow {
    try {
      storageRef.putBytes(data)
        .addOnSuccessListener {
          // The URL is requested only after putBytes succeeds, because the object must exist
          // before it has a download URL.
          storageRef.downloadUrl
            .addOnCompleteListener { uploadTask ->
              // Failed tasks are reported by the failure listener below
              if (uploadTask.exception != null) return@addOnCompleteListener
              // A task with no exception can still be unsuccessful or have a null result, and that
              // case is turned into an Error.
              if (uploadTask.isSuccessful && uploadTask.result != null) {
                trySend(Resource.Success(uploadTask.result.toString()))
              } else {
                trySend(Resource.Error(ErrorInfo(message = "Can't upload file to firebase")))
              }
              // Closing here ends the flow, so the collector completes after a single Success or
              // Error.
              close()
            }
            .addOnFailureListener { e ->
              trySend(Resource.Error(ErrorInfo(e = e)))
              close()
            }
        }
        .addOnProgressListener { taskSnapshot ->
          // Upload progress in percent
          val progress: Double = 100.0 * taskSnapshot.bytesTransferred / taskSnapshot.totalByteCount
          // The percentage is truncated, for example 512 of 2048 bytes gives 25.0 and then 25.
          trySend(Resource.Progress(progress.toInt()))
        }
        .addOnFailureListener { e ->
          trySend(Resource.Error(ErrorInfo(e = e)))
          close()
        }
    } catch (e: Exception) {
      // A synchronous throw is only reported and the flow closes without emitting an Error.
      ErrorReporter.report(e)
      close()
    }
    // callbackFlow needs this suspension, and without it the builder would end before any listener
    // fires.
    awaitClose()
  }

}
