/*
 * Connects a fragment to Hilt: on attach it wraps the host context, lazily creates one
 * FragmentComponentManager exposed as componentManager(), and has the generated component inject
 * this object, cast to JalvoTorFragment, through JalvoTorFragmentInjector's
 * injectUserProfileJalvoTorFragment. getContext and the layout inflater return the wrapped context
 * instead of the host's. The wrapper and the manager are built on first need and reused
 * afterwards. The injected flag keeps injection to one call per instance.
 */
package com.zentelix.android.feature.userprofile.jalvotor.fragment;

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

/**
 * class: Hvad der gør det muligt for hele hilt injection at fungere.
 */
public abstract class HiltJalvoTorFragment extends Fragment implements GeneratedComponentManagerHolder {
  /**
   * Assigned only while null, so it keeps the context of the attach that first created it.
   */
  private ContextWrapper contextWrapper;

  /**
   * When false, getContext returns null whenever there is no host context.
   */
  private boolean hasContextFromParent;

  /**
   * Volatile so the unlocked check in componentManager never sees a partly built manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set before the component is asked to inject, so any later attach skips injection.
   */
  private boolean injected = false;

  /**
   * Package-private constructors mean only classes in this package can extend it.
   */
  HiltJalvoTorFragment() {
  }

  HiltJalvoTorFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasContextFromParent = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this inflater get the context from createContextWrapper, not the
    // host's own.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  /**
   * Double-checked locking: the unlocked check avoids the lock once a manager exists, and the
   * locked check stops two threads from each creating one.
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
   * Override point for another manager; componentManager() calls it at most once, under
   * componentManagerLock.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * The cast to JalvoTorFragmentInjector throws ClassCastException if the generated component does
   * not implement it.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((JalvoTorFragmentInjector) generatedComponent()).injectUserProfileJalvoTorFragment(UnsafeCasts.<JalvoTorFragment>unsafeCast(this));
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
    // Calling super.onAttach first gives super.getContext a value before initContextWrapper wraps
    // it.
    super.onAttach(activity);
    ContextWrapper wrappedActivity = contextWrapper;
    // Throws IllegalStateException if a wrapper left from an earlier attach belongs to a different
    // activity than this one.
    Preconditions.checkState(wrappedActivity == null
        || FragmentComponentManager.findActivity(wrappedActivity) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not"
            + " be retained.");
    initContextWrapper();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    inject();
  }

  @Override
  public Context getContext() {
    // Before the first attach hasContextFromParent is false, giving null; after a detach with the
    // flag true, the earlier wrapper is returned.
    if (super.getContext() == null && !hasContextFromParent) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }
}
