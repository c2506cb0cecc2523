/*
 * Binds ResultBase's five type parameters to Any, SavePasswordRequest, Unit, Any and
 * CreateCredentialException, and adds only an empty companion object.
 */
package app.credentials

import androidx.credentials.exceptions.CreateCredentialException
import app.result.ResultBase
import com.google.android.gms.auth.api.identity.SavePasswordRequest

class SavePasswordController : ResultBase<
    Any,
    SavePasswordRequest,
    Unit,
    Any,
    CreateCredentialException>() {

    companion object
}
