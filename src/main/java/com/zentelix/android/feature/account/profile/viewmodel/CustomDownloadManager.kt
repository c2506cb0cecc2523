package com.zentelix.android.feature.account.profile.viewmodel

import android.os.Environment
import common.ErrorReporter
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.URL
import java.security.SecureRandom
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object CustomDownloadManager {

    // Uses the platform's default trust managers
    private fun createSocketFactory(): SSLSocketFactory {
        // An SSLContext is built on each call, so every download gets a fresh socket factory.
        val sc = SSLContext.getInstance("SSL")
        sc.init(null, null, SecureRandom())
        return sc.socketFactory
    }

    // Download logic
    suspend fun downloadFile(
        fileUrl: String,
        fileName: String,
        userUid: String?,
        listener: DownloadListener
    ): Boolean = withContext(Dispatchers.IO) {
        // These are declared outside the try so the finally block can close whichever ones were
        // opened before a failure.
        var connection: HttpsURLConnection? = null
        var input: InputStream? = null
        var output: FileOutputStream? = null
        try {
            // Open the connection
            connection = URL(fileUrl).openConnection() as HttpsURLConnection
            connection.sslSocketFactory = createSocketFactory()
            // The user-uid header is sent only when a uid is given; a null uid sends no extra
            // header.
            userUid?.let {
                connection.addRequestProperty("user-uid", userUid)
            }

            connection.connect()

            // Check for successful response
            if (connection.responseCode != HttpsURLConnection.HTTP_OK) {
                withContext(Dispatchers.Main) {
                    listener.onComplete(
                        success = false,
                        message = "Server returned HTTP ${connection.responseCode} ${connection.responseMessage}"
                    )
                }
                return@withContext false
            }

            // contentLength is -1 when the server sends no length, and then no progress is
            // reported.
            val fileLength = connection.contentLength
            input = connection.inputStream

            // Save to Downloads folder
            val downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            if (!downloadsDir.exists()) {
                downloadsDir.mkdirs()
            }

            // FileOutputStream truncates an existing file with the same name in Downloads.
            val filePath = File(downloadsDir, fileName)
            output = FileOutputStream(filePath)

            val data = ByteArray(4096)
            var total: Long = 0
            var count: Int

            // Read from the server and write to the file
            while (input.read(data).also { count = it } != -1) {
                total += count

                if (fileLength > 0) {
                    // total is a Long, so total * 100 does not overflow Int; for example, 2048
                    // bytes of 8192 gives 204800 / 8192 = 25.
                    val progress = ((total * 100) / fileLength).toInt()
                    withContext(Dispatchers.Main) {
                        listener.onProgress(progress)
                    }
                }

                // Only count bytes are written, because a read can fill less than the 4096-byte
                // buffer.
                output.write(data, 0, count)
            }
            output.flush()

            // Listener callbacks are switched to the Main dispatcher, while the copying stays on
            // IO.
            withContext(Dispatchers.Main) {
                listener.onComplete(
                    success = true,
                    message = null
                )
            }
            true

        } catch (e: Exception) {
            // Any exception is reported, passed to the listener with its message, and turns the
            // result into false.
            ErrorReporter.report(e)
            withContext(Dispatchers.Main) {
                listener.onComplete(
                    success = false,
                    message = e.message
                )
            }
            false
        } finally {
            // Clean up resources
            try {
                output?.close()
                input?.close()
                connection?.disconnect()
            } catch (e: IOException) {
                ErrorReporter.report(e)
            }
        }
    }

    // Callback interface
    interface DownloadListener {
        /**
         * progress is a percentage from 0 to 100 and is sent once per buffer read.
         */
        fun onProgress(progress: Int)
        fun onComplete(success: Boolean, message: String?)
    }
}
