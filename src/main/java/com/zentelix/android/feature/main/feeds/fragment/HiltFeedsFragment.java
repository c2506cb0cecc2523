/*
 * Base class for FeedsFragment that ties it to a Hilt fragment component and injects its members
 * once. Each onAttach overload first wraps the host context and then calls inject. inject fetches
 * the component through the lazily built FragmentComponentManager and hands the cast fragment to
 * FeedsFragmentInjector. getContext and the layout inflater expose wrapped contexts, and
 * ViewModels are created through Hilt's fragment factory.
 */
package com.zentelix.android.feature.main.feeds.fragment;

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

public abstract class HiltFeedsFragment extends Fragment implements GeneratedComponentManagerHolder {
  private volatile FragmentComponentManager generatedComponentManager;

  private boolean injected = false;

  HiltFeedsFragment() {
    super();
  }

  HiltFeedsFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public final FragmentComponentManager componentManager() {
    // Checked once without the lock and again under componentLock, so threads racing here still
    // create only one manager, and the volatile field makes that manager visible to the others.
    if (generatedComponentManager == null) {
      synchronized (componentLock) {
        if (generatedComponentManager == null) {
          generatedComponentManager = createComponentManager();
        }
      }
    }
    return generatedComponentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  private final Object componentLock = new Object();

  private ContextWrapper componentContext;

  private boolean contextWrapperDisabled;

  // Creates the component context wrapper on first use.
  private void ensureContextWrapper() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(
              super.getContext(),
              this
      );
      contextWrapperDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  protected void inject() {
    if (!injected) {
      // Set before injecting, so if both onAttach overloads run or the fragment is attached again,
      // the later call skips injection.
      this.injected = true;
      FeedsFragmentInjector injector = ((FeedsFragmentInjector) generatedComponent());
      FeedsFragment unsafeCasted = (FeedsFragment) UnsafeCasts.unsafeCast(this);
      injector.inject(unsafeCasted);
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this,
        super.getDefaultViewModelProviderFactory()
    );
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    ContextWrapper componentContext = this.componentContext;
    // Passes on the first attach, when no wrapper exists yet, or when the activity found from the
    // stored wrapper is the one now attaching; any other activity fails the check with the given
    // message.
    Preconditions.checkState(
        componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    this.ensureContextWrapper();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.ensureContextWrapper();
    inject();
  }

  @Override
  public Context getContext() {
    // Before the first attach the flag is still false and the host context is null, so null is
    // returned; once the flag is true, the stored wrapper keeps being returned even after the host
    // context goes null.
    if (super.getContext() == null && !contextWrapperDisabled) {
      return null;
    }
    this.ensureContextWrapper();
    return componentContext;
  }
}
