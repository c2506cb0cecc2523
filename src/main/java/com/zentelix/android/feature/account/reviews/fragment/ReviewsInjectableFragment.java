package com.zentelix.android.feature.account.reviews.fragment;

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

import gm.f_2;

import jm.b_2;
import jm.c_2;
import jm.d_2;

/**
 * Base for the reviews fragment: wraps the host context and injects dependencies once per
 * instance.
 */
public abstract class ReviewsInjectableFragment extends Fragment implements b_2 {

  private ContextWrapper contextWrapper;

  private boolean skipContextCheck;

  /**
   * Volatile so the unlocked read in getComponentManager never sees a half-built manager.
   */
  private volatile f_2 componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  ReviewsInjectableFragment() {
    super();
  }

  ReviewsInjectableFragment(@LayoutRes int contentLayoutId) {
    super(contentLayoutId);
  }

  // Wraps the host context once, the first time it is needed.
  private void initContext() {
    if (contextWrapper == null) {
      contextWrapper = f_2.b(super.getContext(), this);
      skipContextCheck = cm.a_2.a(super.getContext());
    }
  }

  // Clones the inflater so views are inflated with the wrapped context.
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(f_2.c(
        inflater, /* fragment = */ this));
  }

  /**
   * Double-checked locking keeps this to a single manager per fragment across threads.
   */
  public final f_2 getComponentManager() {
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
   * getComponentManager.
   */
  protected f_2 createComponentManager() {
    return new f_2(this);
  }

  // Injects this fragment's dependencies only once.
  protected void inject() {
    if (!injected) {
      // Flag is set first, so a second onAttach overload in the same attach does not inject twice.
      injected = true;
      ((ReviewsFragmentInjector)e())
          .injectReviewsFragment((ReviewsFragment) d_2.a(this));
    }
  }

  /**
   * inject casts this to ReviewsFragmentInjector, so any other result throws ClassCastException.
   */
  @Override
  public final Object e() {
    return getComponentManager().e();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return fm.a_2.b(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
    // Read before initContext, so only a wrapper from an earlier attach is compared.
    ContextWrapper contextWrapper = this.contextWrapper;
    c_2.c(contextWrapper == null
            || f_2.d(contextWrapper) == activity,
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
