package start

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import org.robolectric.Shadows.shadowOf

/**
 * The device's media store (MediaStore, authority `media`), which Robolectric lacks: AppScreen
 * installs it. An inserted image is a file in the app's cache that the app writes and reads through
 * the content resolver; [add] puts a picture in the gallery, as the `pick` step offers it.
 */
class MediaStoreStandIn : ContentProvider() {
    private val entries = mutableMapOf<Long, Pair<File, ContentValues>>()

    override fun onCreate() = true

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val id = (entries.keys.maxOrNull() ?: 0) + 1
        val dir = File(context!!.cacheDir, "media").apply { mkdirs() }
        val file = File(dir, "$id.jpg").apply { writeBytes(ByteArray(0)) }
        entries[id] = file to ContentValues(values ?: ContentValues())
        // the app's streams of the entry go to its file (Robolectric's file descriptors need a JVM opened to reflection)
        val entry = ContentUris.withAppendedId(uri, id)
        shadowOf(context!!.contentResolver).registerInputStreamSupplier(entry) { FileInputStream(file) }
        shadowOf(context!!.contentResolver).registerOutputStreamSupplier(entry) { FileOutputStream(file) }
        return entry
    }

    /** A picture in the gallery: [picture] as a JPEG image; its URI. */
    fun add(picture: Bitmap): Uri {
        val uri = insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, "gallery-${entries.size + 1}")
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
        })
        val bytes = ByteArrayOutputStream().also { picture.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
        entry(uri).first.writeBytes(bytes)
        return uri
    }

    private fun entry(uri: Uri) = uri.lastPathSegment?.toLongOrNull()?.let { entries[it] } ?: throw FileNotFoundException("$uri")

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(entry(uri).first, ParcelFileDescriptor.parseMode(mode))

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
        val (file, values) = entry(uri)
        val columns = projection ?: arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.SIZE)
        return MatrixCursor(columns).apply {
            addRow(columns.map {
                when (it) {
                    MediaStore.MediaColumns._ID -> ContentUris.parseId(uri)
                    MediaStore.MediaColumns.SIZE -> file.length()
                    MediaStore.MediaColumns.DATA -> file.path
                    else -> values.get(it)
                }
            })
        }
    }

    override fun getType(uri: Uri): String? = entry(uri).second.getAsString(MediaStore.MediaColumns.MIME_TYPE)

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?): Int {
        values?.let { entry(uri).second.putAll(it) }
        return 1
    }

    override fun delete(uri: Uri, selection: String?, args: Array<String>?): Int =
        if (entries.remove(uri.lastPathSegment?.toLongOrNull()) != null) 1 else 0
}
