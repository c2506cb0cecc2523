package com.zentelix.android.activity.v2;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.x0_2;

import gm.g_2;

public abstract class Hilt_MainActivity extends AppCompatActivity implements jm.b_2 {
    /**
     * Despite its name this holds the lazily built gm.a_2; componentManager below holds the g_2
     * from b().
     */
    private volatile gm.a_2 componentHolder;
    private final Object componentLock = new Object();
    private g_2 componentManager;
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

    private void startAutoInjection() {
        // componentManager is set only when the application implements jm.b_2; onDestroy checks
        // for null.
        if (this.getApplication() instanceof jm.b_2) {
            this.componentManager = this.getComponentManager().b();
            if (this.componentManager.b()) {
                this.componentManager.c(this.m());
            }
        }

    }

    /**
     * Double-checked locking; the volatile field keeps the unlocked read from seeing a half-built
     * instance.
     */
    public final gm.a_2 getComponentManager() {
        if (this.componentHolder == null) {
            synchronized (this.componentLock) {
                if (this.componentHolder == null) {
                    this.componentHolder = this.createComponentManager();
                }
            }
        }

        return this.componentHolder;
    }

    protected gm.a_2 createComponentManager() {
        return new gm.a_2(this);
    }

    protected void inject() {
        // The flag is not locked, so inject() must be called from one thread; repeat calls are
        // no-ops.
        if (!this.injected) {
            this.injected = true;
            ((MainActivityV2Injector) this.e()).inject((MainActivity) jm.d_2.a(this));
        }

    }

    @Override
    public final Object e() {
        return this.getComponentManager().e();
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
        if (this.componentManager != null) {
            this.componentManager.a();
        }

    }
}
