/*
 * Lets TitlePhotoFragment receive its dependencies from a Hilt fragment component. On attach, the
 * host context is wrapped once, and inject casts the lazily built component to
 * TitlePhotoFragmentInjector and passes the fragment to it. From then on, getContext and
 * onGetLayoutInflater expose that wrapper instead of the raw host context. Subclasses must be
 * TitlePhotoFragment, because inject casts this to that type.
 */
package com.zentelix.android.feature.offer.title.fragment;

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

public abstract class TitlePhotoFragmentBase extends Fragment implements GeneratedComponentManager {

  private ContextWrapper componentContext;
  private boolean isContextCheckPassed;
  /**
   * Set through double-checked locking in getComponentManager; volatile keeps other threads from
   * seeing a half-built manager.
   */
  private volatile FragmentComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  /**
   * Flipped before injecting and never reset, so a re-attached instance keeps the fields from its
   * first injection.
   */
  private boolean injected = false;

  /**
   * Package-private, so only classes in this package can extend it.
   */
  TitlePhotoFragmentBase() {}

  private void ensureComponentContext() {
    if (componentContext == null) {
      // super.getContext() avoids going through the overridden getContext, which would call this
      // method again.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      isContextCheckPassed = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater inflater = super.onGetLayoutInflater(bundle);
    // The cloned inflater carries a wrapper tied to this fragment, so views inflated here get that
    // context instead of the host's.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    // Overridable hook; getComponentManager calls it at most once per instance.
    return new FragmentComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      TitlePhotoFragmentInjector ittf = (TitlePhotoFragmentInjector) generatedComponent();
      TitlePhotoFragment typedThis = (TitlePhotoFragment) UnsafeCasts.unsafeCast(this);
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
    // Hilt's factory is handed the default factory to delegate to.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
  // Lifecycle methods
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // If a wrapper exists from an earlier attach, its activity must equal the new one, or the
    // check fails with the message shown.
    dagger.hilt.internal.Preconditions.checkState(wrappedContext == null
                || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! " +
                "Hilt Fragments should not be retained.");
    ensureComponentContext();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // With an activity host, super.onAttach(context) already ran the other overload, so this pair
    // becomes a no-op.
    ensureComponentContext();
    inject();
  }

  @Override
  public Context getContext() {
    // Returns null only when there is no host context and the flag is false, as it is before the
    // first wrapper exists.
    if (super.getContext() == null && !isContextCheckPassed) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  TitlePhotoFragmentBase(int layoutId) {
    super(layoutId);
  }
}
