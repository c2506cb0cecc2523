/*
 * Creates an empty JPEG entry in the shared MediaStore image collection and returns its content
 * Uri for a caller to write into. insert may return null, and the Uri is then passed on as null.
 */
package app.upload

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.zentelix.android.R
import java.text.SimpleDateFormat
import java.util.Locale
import upload.UriProvider

class MediaStoreFileCreator(private val context: Context) : UriProvider {

  override suspend fun fetchUri(): Uri? {
    // The name is a local timestamp down to milliseconds, so calls made in different milliseconds
    // get different display names.
    val name = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US)
      .format(System.currentTimeMillis())

    val contentValues = ContentValues().apply {
      put(MediaStore.MediaColumns.DISPLAY_NAME, name)
      put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
      // RELATIVE_PATH is set only above API 28, so older devices keep the collection's default
      // location instead of Pictures/<app name>.
      if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
        put(
          MediaStore.MediaColumns.RELATIVE_PATH,
          Environment.DIRECTORY_PICTURES + "/" + context.resources.getString(R.string.app_name)
        )
      }
    }

    return context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
  }

}
