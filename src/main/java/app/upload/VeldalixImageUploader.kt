/*
 * Uploads a Polish's image into a folder chosen by its producer id and privacy flag.
 */
package app.upload

import common.Resource
import app.veldalix.data.Polish
import kotlinx.coroutines.flow.Flow
import upload.AvatarUploader

class VeldalixImageUploader : BaseUploader(), AvatarUploader {

  private fun buildPath(veldalix: Polish, isPrivate: Boolean, fileName: String): String {
    // With a producer id, isPrivate chooses "private_images/<id>/" or "images/<id>/". With no
    // producer or a null id, the file goes to "images/art/" and isPrivate is ignored.
    return if (veldalix.producer?.id != null) {
      if (isPrivate) {
        "private_images/${veldalix.producer?.id}/$fileName"
      } else {
        "images/${veldalix.producer?.id}/$fileName"
      }
    } else {
      "images/art/$fileName"
    }
  }

  override fun uploadAvatar(veldalix: Polish, data: ByteArray, isPrivate: Boolean): Flow<Resource<String>> {
    val fileName = buildRandomFileName()
    val path = buildPath(veldalix, isPrivate, fileName)
    val storageRef = storage.getReference(path)
    return uploadFile(storageRef, data)
  }

}
