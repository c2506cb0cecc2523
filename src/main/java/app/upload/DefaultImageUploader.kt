/*
 * Uploads images into the flat "avatars/" folder with a random jpg name and no date folder.
 */
package app.upload

import common.Resource
import kotlinx.coroutines.flow.Flow
import upload.ImageUploader

class DefaultImageUploader : BaseUploader(), ImageUploader {

  override fun upload(data: ByteArray): Flow<Resource<String>> {
    val fileName = buildRandomFileName()
    val storageRef = storage.getReference("avatars/$fileName")
    return uploadFile(storageRef, data)
  }

}
