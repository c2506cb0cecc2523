/*
 * Injects SearchFragment from a Hilt fragment component. The first onAttach call wraps the host
 * context. Inject then gets the component from the lazily built manager and passes the fragment to
 * it through SearchFragmentInjector, at most once per instance. Afterwards, getContext and
 * onGetLayoutInflater use the stored wrapper. A subclass must be SearchFragment, since inject
 * casts this to it.
 */
package com.zentelix.android.feature.search.fragment;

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

public abstract class SearchFragmentBase extends Fragment implements GeneratedComponentManager {

  /**
   * Lives as long as the instance; attaching to a different activity later fails the check in
   * onAttach(Activity).
   */
  private ContextWrapper componentContext;
  private boolean isContextCheckPassed;
  /**
   * Because this is volatile, the lock-free read in getComponentManager only sees a finished
   * manager.
   */
  private volatile FragmentComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  /**
   * Turned on before injecting, so neither a repeat attach nor a nested call injects twice.
   */
  private boolean injected = false;

  SearchFragmentBase() {}

  private void ensureComponentContext() {
    if (componentContext == null) {
      // Wraps super.getContext(); the overridden getContext would recurse into this method.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      isContextCheckPassed = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater inflater = super.onGetLayoutInflater(bundle);
    // Views inflated through this clone see the fragment-bound wrapper as their context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          // Created once inside the lock; later callers take the stored value.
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
      // Casting fails unless the component implements SearchFragmentInjector.
      SearchFragmentInjector ittf = (SearchFragmentInjector) generatedComponent();
      SearchFragment typedThis = (SearchFragment) UnsafeCasts.unsafeCast(this);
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
    // Hilt's factory delegates to the default one it is given.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
  // Lifecycle methods
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // The wrapper is read before ensureComponentContext can create it, so a null value passes as a
    // first attach, and a non-null one must point to this same activity.
    dagger.hilt.internal.Preconditions.checkState(wrappedContext == null
                || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! " +
                "Hilt Fragments should not be retained.");
    ensureComponentContext();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    // For an activity host, this super call already runs the Activity overload, making the next
    // two calls no-ops.
    super.onAttach(context);
    ensureComponentContext();
    inject();
  }

  @Override
  public Context getContext() {
    // Null comes back only when there is no host context and the flag is false, as it is before
    // the first wrapper is built.
    if (super.getContext() == null && !isContextCheckPassed) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  /**
   * Passes the layout id through to Fragment, which inflates it as the view.
   */
  SearchFragmentBase(int layoutId) {
    super(layoutId);
  }
}
