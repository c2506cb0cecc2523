/*
 * Supplies a new GoogleSignInContract as an AuthProvider that takes no input and yields a possibly
 * null account.
 */
package app.di2

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import signin.GoogleSignInContract
import auth.AuthProvider

class GoogleSignInModule() {

    fun provideGoogleSignInClient(): AuthProvider<Unit, GoogleSignInAccount?>{
        return GoogleSignInContract()
    }
}
