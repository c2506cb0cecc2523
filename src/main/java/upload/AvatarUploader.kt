/*
 * Uploads avatar bytes for a Polish, emitting Resource<String> values through a Flow.
 */
package upload

import common.Resource
import app.veldalix.data.Polish
import kotlinx.coroutines.flow.Flow

interface AvatarUploader {
  fun uploadAvatar(polish: Polish, bytes: ByteArray, withCrop: Boolean): Flow<Resource<String>>
}
