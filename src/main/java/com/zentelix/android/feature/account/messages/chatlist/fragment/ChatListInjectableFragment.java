/*
 * Sets up dependency injection for a chat list fragment subclass. On attach it wraps the host
 * context once, then injects through the component held by a lazily built, lock-guarded component
 * manager, cast to ChatListFragmentInjector. getContext and the cloned inflater both hand out that
 * wrapped context, and the injected flag plus the kept wrapper make repeated attaches harmless.
 */
package com.zentelix.android.feature.account.messages.chatlist.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class ChatListInjectableFragment extends Fragment implements GeneratedComponentManagerHolder {

    /**
     * Stays null until the first initContext and is then kept for the life of the instance, which
     * lets onAttach(Activity) compare a later host against the first one.
     */
    private ContextWrapper contextWrapper;

    private boolean skipContextCheck;

    /**
     * Volatile so the unlocked first read in componentManager never sees a half-built manager.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Never reset on detach, so a fragment that is reattached is not injected a second time.
     */
    private boolean injected = false;

    ChatListInjectableFragment() {
        super();
    }

    ChatListInjectableFragment(@LayoutRes int contentLayoutId) {
        super(contentLayoutId);
    }

    // Wraps the host context once, the first time it is needed.
    private void initContext() {
        if (contextWrapper == null) {
            // Uses super.getContext() rather than the override, because the override calls
            // initContext and would recurse.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            skipContextCheck = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    // Clones the inflater so views are inflated with the wrapped context.
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(
                inflater, /* fragment = */ this));
    }

    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                // Checked again under the lock because another thread may have built the manager
                // after the unlocked check; without it two managers could exist.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Runs under the lock while the field is still null, so an override must not call
     * componentManager.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    // Injects this fragment's dependencies only once.
    protected void inject() {
        if (!injected) {
            // Set before the call, so an injection that throws is not retried on a later attach;
            // the ChatListFragment cast throws ClassCastException if the concrete subclass is some
            // other type.
            injected = true;
            ((ChatListFragmentInjector) generatedComponent())
                    .injectChatListFragment((ChatListFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Runs before initContext so it sees the wrapper from an earlier attach: on the first
        // attach it is null and passes, while reattaching to a different activity throws
        // IllegalStateException.
        Preconditions.checkState(contextWrapper == null
                || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should"
                        + " not be retained.");
        initContext();
        inject();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // The AndroidX Fragment calls onAttach(Activity) from here when its host is an activity,
        // so the two calls below then do nothing thanks to their guards.
        super.onAttach(context);
        initContext();
        inject();
    }

    // Returns null while detached unless skipContextCheck is set.
    @Nullable @Override
    public Context getContext() {
        if (super.getContext() == null && !skipContextCheck) {
            return null;
        }
        initContext();
        return contextWrapper;
    }
}
