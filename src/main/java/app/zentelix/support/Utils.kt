/*
 * Holds companion helpers for image decoding, permissions, share text and the stored current user.
 * Image loading reads a URI twice: first for the bounds only, so that calculateInSampleSize can
 * pick a sample size, then again to decode. After decoding, fixOrientation rotates the result
 * according to its EXIF tag. The current user is kept in the default shared preferences under four
 * keys. saveCurrentUser writes them and getCurrentUser reads them back, where an id of 0 means
 * there is no user.
 */
package app.zentelix.support

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import app.veldalix.data.CurrentUser
import app.veldalix.data.Swatch
import com.zentelix.android.R
import java.io.IOException
import java.util.Date
import kotlin.math.roundToInt

class Utils {
    companion object Helper {

        /**
         * Returns a rotated copy and recycles the input, so the original bitmap must not be used
         * afterwards.
         */
        private fun rotateBitmap(bitmap: Bitmap, rotationAngleDegree: Int): Bitmap {
            val w = bitmap.width
            val h = bitmap.height
            val matrix = Matrix()
            matrix.postRotate(rotationAngleDegree.toFloat())
            val rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true)
            bitmap.recycle()
            return rotatedBitmap
        }

        /**
         * Picks a downsampling factor from the bounds stored in options. Example: a 4000x3000
         * image requested at 800x800 gives a height ratio of 3.75, rounded to 4, and a width ratio
         * of 5, so the factor is 5. Then 12,000,000 / 25 = 480,000 pixels, which is under the
         * limit of 1,280,000, so 5 is returned.
         */
        fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
            val height = options.outHeight
            val width = options.outWidth
            var inSampleSize = 1
            // An image already within both requested limits keeps a factor of 1 and is decoded at
            // full size.
            if (height > reqHeight || width > reqWidth) {
                inSampleSize = (height.toFloat() / reqHeight.toFloat()).roundToInt()
                val widthSize = (width.toFloat() / reqWidth.toFloat()).roundToInt()
                if (inSampleSize <= widthSize) {
                    inSampleSize = widthSize
                }
                val pixelsCount = (height * width).toFloat()
                val maxPixelsCount = (2 * reqWidth * reqHeight).toFloat()
                // Grow the sample size until the decoded image has at most twice the requested pixel count
                while (pixelsCount / (inSampleSize * inSampleSize) > maxPixelsCount) {
                    ++inSampleSize
                }
            }
            return inSampleSize
        }

        /**
         * Above Android 12L (S_V2) this returns true without checking. Otherwise, if
         * WRITE_EXTERNAL_STORAGE is missing, it requests the permission with request code 2 and
         * returns false, so the caller has to retry after the permission result arrives.
         */
        fun checkStoragePermission(activity: Activity?): Boolean {
            if (activity == null)
                return false
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                return true
            }
            if (ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(
                    activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 2
                )
                return false
            }
            return true
        }

        /**
         * Returns null when no id is stored, since the id defaults to 0. A stored expiry of 0
         * leaves paidPeriodExp unset.
         */
        fun getCurrentUser(context: Context): CurrentUser? {
            val pref = PreferenceManager.getDefaultSharedPreferences(context)
            val currentUser = CurrentUser(id = pref.getLong("current_user_id", 0))
            if (currentUser.id != 0L) {
                currentUser.userName = pref.getString("current_user_name", null)
                currentUser.avatarUrl = pref.getString("current_user_avatar_url", null)
                val paidPeriodExp = pref.getLong("paid_period_exp", 0)
                if (paidPeriodExp != 0L) {
                    currentUser.paidPeriodExp = Date(paidPeriodExp)
                }
                return currentUser
            }
            return null
        }

        /**
         * A missing or empty producer name, title or user name becomes an empty string, so none of
         * these three format arguments is null.
         */
        fun buildShareText(context: Context, swatch: Swatch): String {
            var producerName =
                if (TextUtils.isEmpty(swatch.veldalix?.producer?.name)) "" else swatch.veldalix?.producer?.name
            var veldalixTitle = if (TextUtils.isEmpty(swatch.veldalix?.title)) "" else swatch.veldalix?.title
            val userName = if (TextUtils.isEmpty(swatch.user?.userName)) "" else swatch.user?.userName
            return context.getString(R.string.share_swatch_text, producerName, veldalixTitle, userName)
        }

        @Throws(IOException::class)
        fun decodeSampledBitmap(context: Context, selectedImage: Uri, reqWidth: Int, reqHeight: Int): Bitmap? {
            val options = BitmapFactory.Options()
            // The first pass fills only outWidth and outHeight and does not allocate any pixels.
            options.inJustDecodeBounds = true
            var imageStream = context.contentResolver.openInputStream(selectedImage)
            BitmapFactory.decodeStream(imageStream, null, options)
            imageStream?.close()
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight)
            options.inJustDecodeBounds = false
            // The first pass has consumed the stream, so a fresh one is opened for the real
            // decode.
            imageStream = context.contentResolver.openInputStream(selectedImage)
            val bitmap = BitmapFactory.decodeStream(imageStream, null, options)
            imageStream?.close()
            return bitmap?.let { fixOrientation(context, it, selectedImage) }
        }

        // Rotates the bitmap according to the EXIF orientation of the source image
        @Throws(IOException::class)
        fun fixOrientation(context: Context, img: Bitmap, selectedImage: Uri): Bitmap {
            // If the stream cannot be opened, ei is null and the image is returned unchanged. Any
            // orientation other than the three rotations, including flipped ones, also leaves the
            // image unchanged.
            val ei = context.contentResolver.openInputStream(selectedImage)?.use { ExifInterface(it) }
            when (ei?.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                ExifInterface.ORIENTATION_ROTATE_90 -> return rotateBitmap(img, 90)
                ExifInterface.ORIENTATION_ROTATE_180 -> return rotateBitmap(img, 180)
                ExifInterface.ORIENTATION_ROTATE_270 -> return rotateBitmap(img, 270)
            }
            return img
        }

        fun saveCurrentUser(context: Context, currentUser: CurrentUser) {
            val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
            // When the id is null, the elvis return exits before apply, so nothing is stored.
            editor.putLong("current_user_id", currentUser.id ?: return)
            editor.putString("current_user_name", currentUser.userName)
            editor.putString("current_user_avatar_url", currentUser.avatarUrl)
            // A null expiry is saved as 0, which getCurrentUser reads as no expiry.
            editor.putLong("paid_period_exp", currentUser.paidPeriodExp?.time ?: 0)
            editor.apply()
        }
    }
}
