/*
 * Separate image and video byte uploads, each emitting Resource<String> through a Flow.
 */
package upload

import common.Resource
import kotlinx.coroutines.flow.Flow

interface FileUploader {
  fun uploadImage(bytes: ByteArray): Flow<Resource<String>>

  fun uploadVideo(bytes: ByteArray): Flow<Resource<String>>

}
