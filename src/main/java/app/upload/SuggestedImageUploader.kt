/*
 * Uploads suggested images into a per-day folder named "suggested_images/<yyyyMMdd>/".
 */
package app.upload

import common.Resource
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import upload.VideoUploader

class SuggestedImageUploader : BaseUploader(), VideoUploader {

  override fun upload(data: ByteArray): Flow<Resource<String>> {
    // Formatting with an English locale keeps the folder digits the same whatever the device's
    // language.
    val date = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(Date())
    val fileName = buildRandomFileName()
    val storageRef = storage.getReference("suggested_images/$date/$fileName")
    return uploadFile(storageRef, data)
  }

}
