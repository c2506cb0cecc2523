/*
 * Reports the AD_SERVICES SDK extension version, or 0 below API 30, where SdkExtensions is not
 * available. The value is read again on every access. The nested helper keeps the API 30 call
 * behind the version check.
 */
package app.sdk

import android.os.Build
import androidx.annotation.RequiresApi

object SdkExtensionVersion {
    val version: Int
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            Api30Helper.readExtensionVersion()
        else 0

    @RequiresApi(Build.VERSION_CODES.R)
    private object Api30Helper {
        fun readExtensionVersion(): Int =
            android.os.ext.SdkExtensions.getExtensionVersion(
                android.os.ext.SdkExtensions.AD_SERVICES
            )
    }
}
