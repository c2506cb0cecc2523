package app.di2

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import signin.GoogleSignInContract
import signin.ResultContract

class GoogleSignInModule() {

    fun provideGoogleSignInClient(): ResultContract<Unit, GoogleSignInAccount?>{
        return GoogleSignInContract()
    }
}
