package injection;

import app.di2.RepositoryModule;
import dagger.internal.Preconditions;
import editor.TextEditorData;

/** Stands for RepositoryModule.provideSearchRepository(): the text the text editor screen edits. */
public final class TextEditorDataFactory {
    private TextEditorDataFactory() {
    }

    public static TextEditorData create() {
        return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideSearchRepository());
    }
}
