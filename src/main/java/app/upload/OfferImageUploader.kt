/*
 * Uploads offer files into "offers/<yyyyMMdd>/", with a "-bottle" or "-title" postfix before the
 * jpg extension.
 */
package app.upload

import common.Resource
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import upload.FileUploader

class OfferImageUploader : BaseUploader(), FileUploader {

  /**
   * The date is fixed when the instance is built, so one instance used after midnight still writes
   * into the folder of the day it was built.
   */
  private val date = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(Date())

  override fun uploadImage(data: ByteArray): Flow<Resource<String>> {
    val fileName = buildRandomFileName("-bottle")
    val storageRef = storage.getReference("offers/$date/$fileName")
    return uploadFile(storageRef, data)
  }

  override fun uploadVideo(data: ByteArray): Flow<Resource<String>> {
    val fileName = buildRandomFileName("-title")
    val storageRef = storage.getReference("offers/$date/$fileName")
    return uploadFile(storageRef, data)
  }

}
