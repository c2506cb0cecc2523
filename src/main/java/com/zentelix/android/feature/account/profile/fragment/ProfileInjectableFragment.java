/*
 * Sets up dependency injection for a profile fragment subclass. The first attach wraps the host
 * context and injects once through the component from a lazily created component manager, cast to
 * ProfileFragmentInjector. The same wrapped context backs getContext and the inflater, and guards
 * on the wrapper and the injected flag keep later attaches from repeating the work.
 */
package com.zentelix.android.feature.account.profile.fragment;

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

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class ProfileInjectableFragment extends Fragment implements GeneratedComponentManagerHolder {

  private ContextWrapper contextWrapper;

  /**
   * False until initContext reads the flag from the first host context; while it is false,
   * getContext returns null whenever the fragment has no host.
   */
  private boolean skipContextCheck;

  /**
   * Volatile so the unlocked read in componentManager never sees a half-built manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set only inside inject and only to true, so injection happens once per instance.
   */
  private boolean injected = false;

  ProfileInjectableFragment() {
    super();
  }

  ProfileInjectableFragment(@LayoutRes int contentLayoutId) {
    super(contentLayoutId);
  }

  // Wraps the host context once, the first time it is needed.
  private void initContext() {
    if (contextWrapper == null) {
      // The raw host context from super.getContext() is wrapped, since calling the overridden
      // getContext here would loop back into initContext.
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
        // Second check under the lock catches a manager built by another thread between the first
        // check and taking the lock.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Runs inside the lock while the field is null, so an override must not call
   * componentManager.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  // Injects this fragment's dependencies only once.
  protected void inject() {
    // The flag is raised before injecting, so a throw during injection leaves it true and the next
    // attach skips injection.
    if (!injected) {
      injected = true;
      ((ProfileFragmentInjector)generatedComponent())
          .injectProfileFragment((ProfileFragment) UnsafeCasts.unsafeCast(this));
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
    // Compares the activity behind the wrapper from the first attach with the new one; a different
    // activity fails the check with IllegalStateException.
    Preconditions.checkState(contextWrapper == null
            || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should"
            + " not be retained.");
    initContext();
    inject();
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    initContext();
    inject();
  }

  // Returns null while detached unless skipContextCheck is set.
  @Nullable @Override
  public Context getContext() {
    // super.getContext() is null when the fragment has no host, such as before attach or after
    // detach.
    if (super.getContext() == null && !skipContextCheck) {
      return null;
    }
    initContext();
    return contextWrapper;
  }
}
