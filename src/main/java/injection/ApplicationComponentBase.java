package injection;

import com.zentelix.android.utilities.CustomFirebaseMessagingService;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The application (singleton) component: what hilt-android asks of it through its entry points
 * (the retained component builder, the fragment getContext() flag), the application's injector and
 * the messaging service's repository entry point.
 */
public abstract class ApplicationComponentBase implements SingletonComponent, GeneratedComponent,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        LacquergramApplicationInjector,
        CustomFirebaseMessagingService.MessageRepositoryProvider {
}
