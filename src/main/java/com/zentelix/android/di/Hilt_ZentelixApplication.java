package com.zentelix.android.di;

import android.app.Application;

import gm.d_2;
import gm.e_2;

import injection.LacquergramApplicationInjector;

public abstract class Hilt_ZentelixApplication extends Application implements jm.b_2 {
    /**
     * The component is built only when the e_2 supplier is asked, with this application as its
     * context.
     */
    private final d_2 componentManager = new d_2(new e_2() {
        @Override
        public Object get() {
            return DaggerAppComponent.builder().applicationContextModule(new hm.a_2(Hilt_ZentelixApplication.this)).build();
        }
    });
    private boolean injected = false;

    public final d_2 getComponentManager() {
        return this.componentManager;
    }

    protected void inject() {
        if (!this.injected) {
            this.injected = true;
            ((LacquergramApplicationInjector) this.e()).inject((ZentelixApplication) jm.d_2.a(this));
        }

    }

    @Override
    public final Object e() {
        return this.getComponentManager().e();
    }

    @Override
    public void onCreate() {
        // Injection runs before super.onCreate(), so fields are set before the rest of startup.
        this.inject();
        super.onCreate();
    }
}
