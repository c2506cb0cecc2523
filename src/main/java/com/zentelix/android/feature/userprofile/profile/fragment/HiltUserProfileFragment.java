package com.zentelix.android.feature.userprofile.profile.fragment;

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

/**
 * Base for the fragment with another user's profile: wraps the host context and injects
 * dependencies once per instance.
 */
public abstract class HiltUserProfileFragment extends Fragment implements GeneratedComponentManagerHolder {

  private ContextWrapper contextWrapper;

  private boolean skipContextCheck;

  /**
   * Volatile so the unlocked read in componentManager never sees a half-built manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  HiltUserProfileFragment() {
    super();
  }

  HiltUserProfileFragment(@LayoutRes int contentLayoutId) {
    super(contentLayoutId);
  }

  // Wraps the host context once, the first time it is needed.
  private void initContext() {
    if (contextWrapper == null) {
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

  /**
   * Double-checked locking keeps this to a single manager per fragment across threads.
   */
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Called under the lock with the field still null, so overrides must not call
   * componentManager.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  // Injects this fragment's dependencies only once.
  protected void inject() {
    if (!injected) {
      // Flag is set first, so a second onAttach overload in the same attach does not inject twice.
      injected = true;
      ((UserProfileFragmentInjector) generatedComponent())
          .injectUserProfile((UserProfileFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  /**
   * inject casts this to UserProfileFragmentInjector, so any other result throws ClassCastException.
   */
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
    // Read before initContext, so only a wrapper from an earlier attach is compared.
    ContextWrapper contextWrapper = this.contextWrapper;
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
    // Until the first attach skipContextCheck is false, so null is returned; after it the first
    // wrapper stays.
    if (super.getContext() == null && !skipContextCheck) {
      return null;
    }
    initContext();
    return contextWrapper;
  }
}
