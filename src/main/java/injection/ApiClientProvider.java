/*
 * Hands the component the AccountApi that NetworkModule builds through one static method; the
 * private constructor prevents instances.
 */
package injection;

import app.di2.NetworkModule;
import contract.AccountApi;
import dagger.internal.Preconditions;

/** Stands for NetworkModule.createApiService(): the backend's Retrofit interface. */
public final class ApiClientProvider {
    private ApiClientProvider() {
    }

    public static AccountApi provideApiClient() {
        // A null from createApiService throws here instead of at first use.
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.createApiService());
    }
}
