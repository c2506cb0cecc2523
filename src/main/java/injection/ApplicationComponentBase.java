package injection;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import com.zentelix.android.utilities.CustomFirebaseMessagingService;
import repository.UserRepository;

/**
 * The application (singleton) component: what hilt-android asks of it through its entry points
 * (the retained component builder, the fragment getContext() flag) and the application's injector.
 */
public abstract class ApplicationComponentBase implements SingletonComponent, GeneratedComponent,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        LacquergramApplicationInjector, CustomFirebaseMessagingService.MessageRepositoryProvider {

    /** The repository the messaging service asks for through its entry point. */
    public abstract UserRepository getRepository();
}
