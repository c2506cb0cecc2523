/*
 * Contract for uploading photo bytes, emitting Resource<String> values through a Flow.
 */
package upload

import common.Resource
import kotlinx.coroutines.flow.Flow

interface PhotoUploader {
  fun upload(bytes: ByteArray): Flow<Resource<String>>
}
