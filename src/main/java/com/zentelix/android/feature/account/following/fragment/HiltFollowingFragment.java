package com.zentelix.android.feature.account.following.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.x0_2;

import cm.a_2;

import gm.f_2;

import jm.d_2;

public abstract class HiltFollowingFragment extends Fragment implements jm.b_2 {
    private volatile f_2 componentManager;
    private final Object componentLock;
    private ContextWrapper componentContext;
    private boolean contextDisabled;
    private boolean injected;

    HiltFollowingFragment(int layoutResId) {
        super(layoutResId);
        this.componentLock = new Object();
        this.injected = false;
    }

    HiltFollowingFragment() {
        this.componentLock = new Object();
        this.injected = false;
    }

    /**
     * The wrapper is built once from the first base context and reused afterwards, which is why u0
     * rejects a different activity.
     */
    private void ensureContext() {
        if (this.componentContext == null) {
            this.componentContext = f_2.b(super.z(), this);
            // contextDisabled is only ever set here, together with the wrapper.
            this.contextDisabled = a_2.a(super.z());
        }

    }

    @Override
    public LayoutInflater H0(Bundle savedInstanceState) {
        LayoutInflater inflater = super.H0(savedInstanceState);
        // Inflated views see the context from f_2.c instead of the plain inflater context.
        return inflater.cloneInContext(f_2.c(inflater, this));
    }

    public final f_2 getComponentManager() {
        // Double-checked locking; volatile makes the unlocked read see a fully built manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    protected f_2 createComponentManager() {
        return new f_2(this);
    }

    protected void inject() {
        // Both attach callbacks call inject(); the flag keeps the second one from injecting again.
        if (!this.injected) {
            this.injected = true;
            ((FollowingFragmentInjector) this.e()).inject((FollowingFragment) d_2.a(this));
        }

    }

    @Override
    public final Object e() {
        return this.getComponentManager().e();
    }

    @Override
    public x0_2.c_2 l() {
        return fm.a_2.b(this, super.l());
    }

    @Override
    public void u0(Activity activity) {
        super.u0(activity);
        ContextWrapper wrappedContext = this.componentContext;
        // A later attach must use the same activity the wrapper was built on, since the wrapper is
        // never rebuilt.
        jm.c_2.c(wrappedContext == null || f_2.d(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureContext();
        this.inject();
    }

    @Override
    public void v0(Context context) {
        super.v0(context);
        this.ensureContext();
        this.inject();
    }

    @Override
    public Context z() {
        // Null only before attach; when contextDisabled is true the wrapper already exists and is
        // returned even after super.z() goes null.
        if (super.z() == null && !this.contextDisabled) {
            return null;
        } else {
            this.ensureContext();
            return this.componentContext;
        }
    }
}
