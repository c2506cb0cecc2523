/*
 * Creates, compresses and shares image files. New photos go into a "zentelix" Pictures folder
 * chosen by Android version and get a random JPEG name. They can then be exposed through a
 * FileProvider URI and registered with the media scanner. Images read from a URI become JPEG byte
 * arrays, either downsampled through Utils.decodeSampledBitmap or cropped to a 100x100 thumbnail.
 * Decoding failures are reported and give null.
 */
package app.zentelix.support

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.media.MediaScannerConnection
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import common.ErrorReporter
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.util.UUID

fun Context.scanMedia(file: File) {
    MediaScannerConnection.scanFile(this, arrayOf(file.path), null, null)
}

fun Context.createImageFile(): File {
    // A random UUID with its dashes removed gives a 32-character hex name, followed by ".jpg".
    val fileName: String = UUID.randomUUID().toString().replace("-", "") + ".jpg"
    val storageDir = File(getPicturesDirectory())
    // mkdir creates only the final "zentelix" folder, so its parent Pictures directory must
    // already exist.
    if (!storageDir.exists() && !storageDir.mkdir()) {
        throw IOException("Can't create directory")
    }
    val file = File("${storageDir.path}/$fileName")
    if (!file.createNewFile()) {
        throw IOException("Can't create new file")
    }
    return file
}

fun Context.getThumbnailBytes(avatarUri: Uri): ByteArray? {
    return compressImage(avatarUri, 200, 200, 90)
}

/**
 * An IOException is reported and gives null. If decoding yields no bitmap, nothing is written to
 * the stream and the result is an empty array rather than null.
 */
fun Context.compressImage(imageUri: Uri, width: Int = 800, height: Int = 800, quality: Int = 95): ByteArray? {
    var scaledBytes: ByteArray? = null
    try {
        // Decodes at a reduced size near width x height and then rotates the image according to
        // its EXIF orientation.
        val bm: Bitmap? = Utils.decodeSampledBitmap(this, imageUri, width, height)
        val scaledOutputStream = ByteArrayOutputStream()
        bm?.compress(Bitmap.CompressFormat.JPEG, quality, scaledOutputStream)
        scaledBytes = scaledOutputStream.toByteArray()
        scaledOutputStream.close()
    } catch (th: IOException) {
        ErrorReporter.report(th)
    }
    return scaledBytes
}

/**
 * From Q on this is the app-specific external directory. Before Q it is the shared public Pictures
 * folder. Both end in "/zentelix".
 */
fun Context.getPicturesDirectory(): String {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString() + "/zentelix"
    } else {
        Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES
        ).toString() + "/zentelix"
    }
}

/**
 * Any exception is reported and gives null, including one thrown by an unreadable URI. Before
 * Android P the full bitmap is loaded through MediaStore. From P on, ImageDecoder decodes at full
 * size (sample size 1) into a mutable bitmap.
 */
fun Context.getScaledThumbnailBytes(sourceUri: Uri): ByteArray? {
    var thumbnailBytes: ByteArray? = null
    try {
        val bitmap: Bitmap?
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            bitmap = MediaStore.Images.Media.getBitmap(contentResolver, sourceUri)
        } else {
            val source = ImageDecoder.createSource(contentResolver, sourceUri)
            bitmap = ImageDecoder.decodeBitmap(source) { decoder, _, _ ->
                decoder.setTargetSampleSize(1)
                decoder.isMutableRequired = true
            }
        }
        // Scales and centre-crops to exactly 100x100 pixels, which is then compressed as JPEG at
        // quality 100.
        val thumbImage = ThumbnailUtils.extractThumbnail(bitmap, 100, 100)
        val thumbOutputStream = ByteArrayOutputStream()
        thumbImage.compress(Bitmap.CompressFormat.JPEG, 100, thumbOutputStream)
        thumbnailBytes = thumbOutputStream.toByteArray()
        thumbOutputStream.close()
    } catch (e: Exception) {
        ErrorReporter.report(e)
    }
    return thumbnailBytes
}

fun Context.getFileUri(file: File): Uri {
    // The authority string must match the FileProvider declared in the manifest, or getUriForFile
    // throws.
    return FileProvider.getUriForFile(this, "com.zentelix.android.provider", file)
}
