package upload

import common.Resource
import on.f_2

interface FileUploader {
  /**
   * Images and videos use separate calls; each reports a Resource of String.
   */
  fun uploadImage(bytes: ByteArray): f_2<Resource<String>>

  fun uploadVideo(bytes: ByteArray): f_2<Resource<String>>

}
