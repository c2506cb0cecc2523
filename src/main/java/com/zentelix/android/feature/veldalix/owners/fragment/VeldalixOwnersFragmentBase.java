package com.zentelix.android.feature.veldalix.owners.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * Base for VeldalixOwnersFragment: wraps its context and injects it from its component on first
 * attach.
 */
public abstract class VeldalixOwnersFragmentBase extends Fragment
    implements GeneratedComponentManagerHolder {
  private volatile FragmentComponentManager componentManager;
  private final Object componentLock = new Object();
  private ContextWrapper contextWrapper;
  /**
   * Set together with contextWrapper; when true, getContext keeps returning the wrapper even after
   * the host context is gone.
   */
  private boolean contextWrapperRequired;
  private boolean injected = false;

  VeldalixOwnersFragmentBase() {
    super();
  }
  VeldalixOwnersFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  /**
   * Returns a wrapped Context holding the Fragment instance. This method caches the ContextWrapper
   * instance.
   */
  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextWrapperRequired = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflate views with the wrapped context of this fragment.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  /**
   * Returns the component manager that manages the generated component for this Fragment.
   */
  public final FragmentComponentManager componentManager() {
    // Double-checked locking is ok because componentManager is volatile.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the component manager.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * The casts require the component to implement VeldalixOwnersFragmentEntryPoint and the unwrapped
   * owner to be a VeldalixOwnersFragment.
   */
  protected void injectIfNeeded() {
    if (!injected) {
      // Set before injecting, so a second attach call skips injection and a failed inject is never
      // retried.
      injected = true;
      ((VeldalixOwnersFragmentEntryPoint) generatedComponent())
          .inject((VeldalixOwnersFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    // The cached wrapper is never replaced, so a re-attach must reach the same activity or this
    // check fails.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    ensureContextWrapper();
    injectIfNeeded();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // super.onAttach may already have run onAttach(Activity); if so, the cached wrapper and the
    // injected flag make this pass a no-op.
    ensureContextWrapper();
    injectIfNeeded();
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && !contextWrapperRequired) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }
}
