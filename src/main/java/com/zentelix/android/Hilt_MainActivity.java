package com.zentelix.android;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.x0_2;

/**
 * Builds its component lazily and injects MainActivity at most once.
 */
public abstract class Hilt_MainActivity extends ComponentActivity implements jm.b_2 {
    private volatile gm.a_2 componentManager;
    private final Object componentLock = new Object();
    private gm.g_2 componentHolder;
    private boolean injected = false;

    Hilt_MainActivity() {
        // Registered in the constructor so inject() runs from the listener once a Context is
        // delivered.
        this.injectOnContextAvailable();
    }

    private void injectOnContextAvailable() {
        this.Q(new f.b_2() {
            @Override
            public void a(Context context) {
                Hilt_MainActivity.this.inject();
            }
        });
    }

    /**
     * componentHolder is set only when the application implements jm.b_2; otherwise it stays null.
     */
    private void startAutoInjection() {
        if (this.getApplication() instanceof jm.b_2) {
            this.componentHolder = this.getComponentManager().b();
            if (this.componentHolder.b()) {
                this.componentHolder.c(this.m());
            }
        }

    }

    /**
     * Double-checked locking; the volatile field keeps the unlocked read from seeing a half-built
     * instance.
     */
    public final gm.a_2 getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    protected gm.a_2 createComponentManager() {
        return new gm.a_2(this);
    }

    @Override
    public final Object e() {
        return this.getComponentManager().e();
    }

    protected void inject() {
        // The injected flag is not guarded by componentLock, so inject() must be called from one
        // thread only.
        if (!this.injected) {
            this.injected = true;
            ((MainActivityInjector) this.e()).inject((MainActivity) jm.d_2.a(this));
        }

    }

    @Override
    public x0_2.c_2 l() {
        return fm.a_2.a(this, super.l());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.startAutoInjection();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when startAutoInjection did not assign it.
        if (this.componentHolder != null) {
            this.componentHolder.a();
        }

    }
}
