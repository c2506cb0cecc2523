package upload

import common.Resource
import on.f_2

interface ImageUploader {
  /**
   * Takes raw image bytes; the outcome is a Resource holding a String.
   */
  fun upload(bytes: ByteArray): f_2<Resource<String>>
}
