/*
 * Wires a fragment into Dagger Hilt: each onAttach wraps the host context once, then asks the
 * lazily created component manager for a component, casts it to SwatchesFragmentInjector and
 * injects this fragment at most once. The wrapped context is what getContext and the cloned layout
 * inflater expose, and ViewModels are obtained through Hilt's fragment factory wrapping the
 * default one.
 */
package com.zentelix.android.feature.account.swatches.fragment;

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

public abstract class SwatchesFragmentBase extends Fragment implements GeneratedComponentManagerHolder {
  private ContextWrapper contextWrapper;
  /**
   * Volatile so a reader that finds it set without taking the lock still sees a fully constructed
   * manager.
   */
  private volatile FragmentComponentManager componentManager;
  private final Object componentLock = new Object();
  private boolean injected = false;

  SwatchesFragmentBase() {}

  SwatchesFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  /**
   * Idempotent: once the wrapper exists, neither it nor injectedFromContext is recomputed.
   */
  private void initContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      injectedFromContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The clone carries a fragment-bound wrapper, so views inflated through it get that context
    // rather than the inflater's plain one.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  /**
   * Get the ComponentManager for this Fragment, creating it on first use.
   */
  public final FragmentComponentManager componentManager() {
    // The unlocked read avoids locking after creation; the second null check under the lock keeps
    // creation to one manager.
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
   * Create a new ComponentManager for this Fragment.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * The instance is cast to SwatchesFragment before being handed over, so it must be one at
   * runtime.
   */
  protected void injectFragment() {
    if (!injected) {
      injected = true;
      ((SwatchesFragmentInjector) generatedComponent())
          .injectSwatchesFragment((SwatchesFragment) UnsafeCasts.unsafeCast(this));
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

  private boolean injectedFromContext;

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The fragment must not be attached again to a different activity.
    Preconditions.checkState(contextWrapper == null
            || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be "
            + "retained.");
    // Runs after the check so a second attach to the same activity reuses the original wrapper
    // untouched.
    initContext();
    injectFragment();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContext();
    injectFragment();
  }

  @Override
  public Context getContext() {
    // With no host context and the flag false the answer is null; otherwise the wrapper from first
    // attach is returned.
    if (super.getContext() == null && !injectedFromContext) {
      return null;
    }
    initContext();
    return contextWrapper;
  }
}
