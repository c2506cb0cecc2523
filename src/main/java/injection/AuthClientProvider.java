package injection;

import app.di2.GoogleSignInModule;
import dagger.internal.Preconditions;

/** Stands for GoogleSignInModule.provideGoogleSignInClient: the sign-in client. */
public final class AuthClientProvider {
    private AuthClientProvider() {
    }

    public static Object provideAuthClient(GoogleSignInModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideGoogleSignInClient());
    }
}
