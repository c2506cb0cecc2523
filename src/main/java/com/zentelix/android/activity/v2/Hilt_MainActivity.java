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
     * Despite its name this holds the lazily built ActivityComponentManager; componentManager below
     * holds the SavedStateHandleHolder from getSavedStateHandleHolder().
     */
    private volatile ActivityComponentManager componentHolder;
    private final Object componentLock = new Object();
    private SavedStateHandleHolder componentManager;
    private boolean injected = false;

    Hilt_MainActivity() {
        // Registered in the constructor so inject() runs from the listener once a Context is
        // delivered.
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
        // componentManager is set only when the application implements
        // GeneratedComponentManagerHolder; onDestroy checks for null.
        if (this.getApplication() instanceof GeneratedComponentManagerHolder) {
            this.componentManager = this.componentManager().getSavedStateHandleHolder();
            if (this.componentManager.isInvalid()) {
                this.componentManager.setExtras(this.getDefaultViewModelCreationExtras());
            }
        }

    }

    /**
     * Double-checked locking; the volatile field keeps the unlocked read from seeing a half-built
     * instance.
     */
    public final ActivityComponentManager componentManager() {
        if (this.componentHolder == null) {
            synchronized (this.componentLock) {
                if (this.componentHolder == null) {
                    this.componentHolder = this.createComponentManager();
                }
            }
        }

        return this.componentHolder;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void inject() {
        // The flag is not locked, so inject() must be called from one thread; repeat calls are
        // no-ops.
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
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.startAutoInjection();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.componentManager != null) {
            this.componentManager.clear();
        }

    }
}
