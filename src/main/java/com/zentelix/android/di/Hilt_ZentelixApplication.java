/*
 * Hilt base for the application. It holds an ApplicationComponentManager whose supplier builds
 * AppComponent with an ApplicationContextModule wrapping this application. onCreate injects the
 * application through that component.
 */
package com.zentelix.android.di;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import injection.LacquergramApplicationInjector;

public abstract class Hilt_ZentelixApplication extends Application implements GeneratedComponentManagerHolder {
    /**
     * The component is built only when the ComponentSupplier is asked, with this application as its
     * context.
     */
    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            return AppComponent.builder().appModule(new ApplicationContextModule(Hilt_ZentelixApplication.this)).build();
        }
    });
    /**
     * Guards inject so the component injects this application at most once.
     */
    private boolean injected = false;

    public final ApplicationComponentManager componentManager() {
        return this.componentManager;
    }

    protected void inject() {
        // The flag is set before the cast and call, so a second call returns at once.
        if (!this.injected) {
            this.injected = true;
            ((LacquergramApplicationInjector) this.generatedComponent()).inject((ZentelixApplication) UnsafeCasts.unsafeCast(this));
        }

    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public void onCreate() {
        // Injection comes before super.onCreate, so fields are filled before Application's own
        // onCreate runs.
        this.inject();
        super.onCreate();
    }
}
