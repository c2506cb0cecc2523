/*
 * Uploads chat images under a per-day folder, for example "chat_images/<yyyyMMdd>/<name>.jpg".
 */
package app.upload

import common.Resource
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import upload.PhotoUploader

class ChatImageUploader : BaseUploader(), PhotoUploader {

  override fun upload(data: ByteArray): Flow<Resource<String>> {
    // The date is recomputed on each call and formatted with the device's default locale.
    val date = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Calendar.getInstance().time)
    val fileName = buildRandomFileName()
    val storageRef = storage.getReference("chat_images/$date/$fileName")
    return uploadFile(storageRef, data)
  }

}
