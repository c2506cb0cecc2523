package injection;

import com.zentelix.android.di.ZentelixApplication;

/**
 * Injector of the application class: the application component implements it, and
 * Hilt_ZentelixApplication.inject() casts its component to it.
 */
public interface LacquergramApplicationInjector {
    void inject(ZentelixApplication application);
}
