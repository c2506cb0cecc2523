package upload

import common.Resource
import on.f_2

interface VideoUploader {
  /**
   * Takes raw video bytes; the outcome is a Resource holding a String.
   */
  fun upload(bytes: ByteArray): f_2<Resource<String>>
}
