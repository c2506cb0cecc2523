/*
 * Supplies CollectionListFragment with Hilt injection. Attaching builds a context wrapper bound to
 * this fragment, then calls inject. Inject asks the lazily made component manager for its
 * component and feeds it the fragment through CollectionListFragmentInjector. The wrapper built on
 * attach is what getContext returns, and it backs the layout inflater. Any subclass must be
 * CollectionListFragment, or the cast inside inject fails.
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

public abstract class CollectionListFragmentBase extends Fragment implements GeneratedComponentManager {

  /**
   * The single context wrapper for this instance, reused by getContext and compared against new
   * hosts on attach.
   */
  private ContextWrapper componentContext;
  private boolean isContextCheckPassed;
  /**
   * Written once under the lock and read without it, which is why it is volatile.
   */
  private volatile FragmentComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  /**
   * Guards inject; once true it stays true.
   */
  private boolean injected = false;

  /**
   * Package-private constructor, so subclasses must live in this package.
   */
  CollectionListFragmentBase() {}

  private void ensureComponentContext() {
    if (componentContext == null) {
      // Takes the host context from super, since this class's getContext returns the wrapper and
      // would loop back here.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      isContextCheckPassed = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater inflater = super.onGetLayoutInflater(bundle);
    // Inflating through this clone gives child views the fragment-bound wrapper as their context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          // The null check is repeated inside the lock so that two racing threads do not each
          // create a manager.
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
      // The component has to implement CollectionListFragmentInjector for this cast to succeed.
      CollectionListFragmentInjector ittf = (CollectionListFragmentInjector) generatedComponent();
      CollectionListFragment typedThis = (CollectionListFragment) UnsafeCasts.unsafeCast(this);
      // Because the flag was set first, a nested attach during this call cannot inject again.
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
    // Hilt wraps the default factory rather than replacing it.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
  // Lifecycle methods
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // An existing wrapper tied to a different activity makes the check fail, so the same instance
    // cannot move to a new activity.
    dagger.hilt.internal.Preconditions.checkState(wrappedContext == null
                || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! " +
                "Hilt Fragments should not be retained.");
    ensureComponentContext();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    // When the host has an activity, this super call also triggers the Activity overload, and the
    // calls below are then no-ops.
    super.onAttach(context);
    ensureComponentContext();
    inject();
  }

  @Override
  public Context getContext() {
    // Example: with no host and no wrapper built yet, the flag is false, so null comes back and
    // ensureComponentContext never sees a null host.
    if (super.getContext() == null && !isContextCheckPassed) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  CollectionListFragmentBase(int layoutId) {
    // Lets a subclass pass a layout id that Fragment inflates for its view.
    super(layoutId);
  }
}
