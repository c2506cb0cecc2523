package app.upload

import app.core.common.Resource
import kotlinx.coroutines.flow.Flow
import upload.ImageUploader

class AvatarUploader : BaseUploader(), ImageUploader {

  override fun upload(data: ByteArray): Flow<Resource<String>> {
    // A fresh random name per upload, so repeated avatars don't overwrite each other.
    val fileName = buildRandomFileName()
    val storageRef = storage.getReference("avatars/$fileName")
    return uploadFile(storageRef, data)
  }

}
