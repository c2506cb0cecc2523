package injection;

import com.zentelix.android.MainActivityInjector;
import com.zentelix.android.activity.v2.MainActivityV2Injector;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * An activity's component: the view model factory and keys the activity's default factory asks
 * for, the fragment component builder, and the injectors of both main activities.
 */
public abstract class ActivityComponentBase implements ActivityComponent, GeneratedComponent,
        DefaultViewModelFactories.ActivityEntryPoint,
        HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        MainActivityInjector,
        MainActivityV2Injector {
}
