/*
 * Contract for uploading image bytes, emitting Resource<String> values through a Flow.
 */
package upload

import common.Resource
import kotlinx.coroutines.flow.Flow

interface ImageUploader {
  fun upload(bytes: ByteArray): Flow<Resource<String>>
}
