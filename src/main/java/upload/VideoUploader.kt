/*
 * Contract for uploading video bytes, emitting Resource<String> values through a Flow.
 */
package upload

import common.Resource
import kotlinx.coroutines.flow.Flow

interface VideoUploader {
  fun upload(bytes: ByteArray): Flow<Resource<String>>
}
