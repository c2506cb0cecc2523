package upload

import common.Resource
import app.veldalix.data.Polish
import on.f_2

interface AvatarUploader {
  /**
   * Takes a Polish plus a crop flag alongside the bytes; reports a Resource.
   */
  fun uploadAvatar(polish: Polish, bytes: ByteArray, withCrop: Boolean): f_2<Resource<String>>
}
