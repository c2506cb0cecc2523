package injection;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import repository.UserRepository;

/**
 * The application (singleton) component: what hilt-android asks of it through its entry points
 * (the retained component builder, the fragment getContext() flag) and the application's injector.
 */
public abstract class ApplicationComponentBase implements SingletonComponent, GeneratedComponent,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        LacquergramApplicationInjector {

    /**
     * The repository the messaging service asks for through its entry point
     * (CustomFirebaseMessagingService.MessageRepositoryProvider, which is not in the build).
     */
    public abstract UserRepository getRepository();
}
