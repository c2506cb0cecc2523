/*
 * Gets the sign-in client from a GoogleSignInModule instance that the caller passes in, rather
 * than from a Kotlin object's INSTANCE.
 */
package injection;

import app.di2.GoogleSignInModule;
import auth.AuthProvider;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import kotlin.Unit;
import dagger.internal.Preconditions;

/** Stands for GoogleSignInModule.provideGoogleSignInClient: the sign-in client. */
public final class AuthClientProvider {
    private AuthClientProvider() {
    }

    public static AuthProvider<Unit, GoogleSignInAccount> provideAuthClient(GoogleSignInModule module) {
        // checkNotNullFromProvides throws a NullPointerException if the module returns null.
        return Preconditions.checkNotNullFromProvides(module.provideGoogleSignInClient());
    }
}
