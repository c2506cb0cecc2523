/*
 * Hilt base for a fragment that is cast to ChatFragment and injected through injectChatFragment.
 * Attaching builds a wrapped context through FragmentComponentManager and injects once through a
 * lazily created component. The Activity overload of attach also checks that the fragment is not
 * re-attached to another activity. getContext and the layout inflater both expose the wrapped
 * context. contextDisabled, taken from FragmentGetContextFix, controls whether getContext still
 * returns the wrapper after the fragment's own context becomes null.
 */
package com.zentelix.android.feature.account.messages.chat.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltChatFragment extends Fragment implements GeneratedComponentManagerHolder {
    /**
     * Volatile so the manager assigned under the lock is visible to the unlocked check.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock;
    /**
     * Stays null until ensureContext first runs, then is reused.
     */
    private ContextWrapper componentContext;
    /**
     * Assigned together with componentContext, and false until then.
     */
    private boolean contextDisabled;
    private boolean injected;

    /**
     * The layout id is passed to Fragment. The lock and the flag are set up identically in both
     * constructors.
     */
    HiltChatFragment(int layoutResId) {
        super(layoutResId);
        this.componentLock = new Object();
        this.injected = false;
    }

    HiltChatFragment() {
        this.componentLock = new Object();
        this.injected = false;
    }

    private void ensureContext() {
        // Creates the wrapper once. It calls super.getContext to avoid re-entering this class's
        // getContext override.
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }

    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views see the context from createContextWrapper instead of the plain inflater context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final FragmentComponentManager componentManager() {
        // The first test skips the lock once the manager exists. The second prevents duplicate
        // creation by racing threads.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void inject() {
        // Setting the flag first makes later attach callbacks skip injection.
        if (!this.injected) {
            this.injected = true;
            ((ChatFragmentInjector) this.generatedComponent()).injectChatFragment((ChatFragment) UnsafeCasts.unsafeCast(this));
        }

    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is handed to Hilt's fragment factory as its fallback.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Captured before ensureContext may create it. Null on the first attach passes the check.
        // On a later attach, the wrapper's activity must equal the new activity.
        ContextWrapper wrappedContext = this.componentContext;
        Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureContext();
        this.inject();
    }

    @Override
    public void onAttach(Context context) {
        // Unlike the Activity overload, this one runs no activity comparison. It only ensures the
        // wrapper and injects once.
        super.onAttach(context);
        this.ensureContext();
        this.inject();
    }

    @Override
    public Context getContext() {
        // Null only before attach; when contextDisabled is true the wrapper already exists and is
        // returned even after super.getContext() goes null.
        if (super.getContext() == null && !this.contextDisabled) {
            return null;
        } else {
            this.ensureContext();
            return this.componentContext;
        }
    }
}
