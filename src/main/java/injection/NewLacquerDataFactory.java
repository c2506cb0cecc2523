package injection;

import app.di2.RepositoryModule;
import dagger.internal.Preconditions;
import newlacquer.NewVeldalixData;

/** Stands for RepositoryModule.provideReviewRepository(): the new polish the offer steps fill in. */
public final class NewLacquerDataFactory {
    private NewLacquerDataFactory() {
    }

    public static NewVeldalixData create() {
        return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideReviewRepository());
    }
}
