/*
 * Hilt base for an AppCompatActivity that is cast to MainActivity and injected through
 * MainActivityV2Injector. A context-available listener registered in the constructor triggers
 * inject. The ActivityComponentManager is created lazily under a lock, and its generated component
 * performs the injection. onCreate obtains the saved state handle holder and onDestroy clears it.
 * An injected flag keeps injection to a single run, and the default view model factory is wrapped
 * by Hilt's activity factory.
 */
package com.zentelix.android.activity.v2;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MainActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile so a manager assigned inside the lock is visible to readers that skip the lock.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private SavedStateHandleHolder savedStateHandleHolder;
    private boolean injected = false;

    Hilt_MainActivity() {
        // Registering here, in the constructor, puts the listener in place before any context
        // event can fire.
        this.injectOnContextAvailable();
    }

    private void injectOnContextAvailable() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_MainActivity.this.inject();
            }
        });
    }

    private void startAutoInjection() {
        // savedStateHandleHolder is set only when the application implements
        // GeneratedComponentManagerHolder; onDestroy checks for null.
        if (this.getApplication() instanceof GeneratedComponentManagerHolder) {
            this.savedStateHandleHolder = this.componentManager().getSavedStateHandleHolder();
            // An invalid holder is given the default view model creation extras. A valid holder is
            // left as it is.
            if (this.savedStateHandleHolder.isInvalid()) {
                this.savedStateHandleHolder.setExtras(this.getDefaultViewModelCreationExtras());
            }
        }

    }

    public final ActivityComponentManager componentManager() {
        // Double-checked locking. The first test avoids the lock after creation, and the second
        // keeps concurrent callers from creating two managers.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    /**
     * Overridable factory hook, reached at most once per instance through componentManager.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void inject() {
        // The flag is flipped before injecting, so repeated context callbacks inject only once,
        // even if the first attempt throws.
        if (!this.injected) {
            this.injected = true;
            ((MainActivityV2Injector) this.generatedComponent()).inject((MainActivity) UnsafeCasts.unsafeCast(this));
        }

    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is passed to Hilt's factory as its fallback.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate returns.
        this.startAutoInjection();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the application is not a GeneratedComponentManagerHolder, in which case there
        // is nothing to clear.
        if (this.savedStateHandleHolder != null) {
            this.savedStateHandleHolder.clear();
        }

    }
}
