/*
 * Hooks UrlFragment into Hilt field injection. Each attach first makes sure a context wrapper
 * exists and then calls inject. Inject runs once: it takes the component from the lazily created
 * manager, casts it to UrlFragmentInjector and passes in this fragment cast to UrlFragment. The
 * same wrapper is later returned by getContext and used to clone the layout inflater.
 */
package com.zentelix.android.feature.offer.url.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class UrlFragmentBase extends Fragment implements GeneratedComponentManager {

  /**
   * Built once from the first host context seen; a later attach to another activity is rejected in
   * onAttach(Activity).
   */
  private ContextWrapper componentContext;
  private boolean isContextCheckPassed;
  /**
   * Volatile because getComponentManager reads it outside the lock before deciding whether to
   * lock.
   */
  private volatile FragmentComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  /**
   * Kept true once set, so repeated attach calls skip the injector.
   */
  private boolean injected = false;

  UrlFragmentBase() {}

  private void ensureComponentContext() {
    if (componentContext == null) {
      // Calling the overridden getContext here would recurse, so the raw host context from super
      // is wrapped instead.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Computed only together with the wrapper; until then it keeps its default of false.
      isContextCheckPassed = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater inflater = super.onGetLayoutInflater(bundle);
    // Wrapping the inflater lets views inflated by this fragment reach its component through their
    // context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          // Only the first caller to enter the lock creates the manager; later callers return the
          // stored one.
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      // ClassCastException here means the component does not implement UrlFragmentInjector.
      UrlFragmentInjector ittf = (UrlFragmentInjector) generatedComponent();
      // ClassCastException here means the subclass is not UrlFragment.
      UrlFragment typedThis = (UrlFragment) UnsafeCasts.unsafeCast(this);
      ittf.inject(typedThis);
    }
  }

  // Generated component methods
  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  // Default fragment behavior methods
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory is kept as the delegate under Hilt's fragment factory.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
  // Lifecycle methods
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Captured before ensureComponentContext so the check compares an earlier wrapper's activity
    // with the new one; on the first attach it is null and passes.
    ContextWrapper wrappedContext = componentContext;
    dagger.hilt.internal.Preconditions.checkState(wrappedContext == null
                || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! " +
                "Hilt Fragments should not be retained.");
    ensureComponentContext();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
    // Reached twice on an activity host, because super.onAttach(context) also calls
    // onAttach(Activity); the injected flag absorbs the repeat.
    inject();
  }

  @Override
  public Context getContext() {
    // Once attached and the flag is set, this keeps returning the stored wrapper even after the
    // host context becomes null.
    if (super.getContext() == null && !isContextCheckPassed) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  /**
   * Forwards the layout resource id to Fragment's content-layout constructor.
   */
  UrlFragmentBase(int layoutId) {
    super(layoutId);
  }
}
