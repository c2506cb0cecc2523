/*
 * Requests runtime permissions only when needed. If any permission in the array is not yet
 * granted, the whole array is handed to the launcher. Otherwise the success callback runs at once.
 */
package app.zentelix.support

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.core.content.ContextCompat

private val PERMISSIONS = arrayOf(
    Manifest.permission.CAMERA,
    Manifest.permission.WRITE_EXTERNAL_STORAGE
)

fun requestPermissions(
    context: Context,
    permissions: Array<String>,
    launcher: ManagedActivityResultLauncher<Array<String>, Map<String, @JvmSuppressWildcards Boolean>>,
    onSuccess: () -> Unit
) {
    for (permission in permissions) {
        if (ContextCompat.checkSelfPermission(
                context,
                permission
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // The launcher does not call onSuccess in this case, so the outcome of the grant has
            // to be handled in the launcher's own result callback.
            launcher.launch(permissions)
            return
        }
    }
    onSuccess()
}

fun getPermissions(): Array<String> {
    return PERMISSIONS
}
