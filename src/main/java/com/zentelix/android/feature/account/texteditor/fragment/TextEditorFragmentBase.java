package com.zentelix.android.feature.account.texteditor.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.x0_2;

import gm.f_2;

import jm.b_2;
import jm.c_2;
import jm.d_2;

public abstract class TextEditorFragmentBase extends Fragment implements b_2 {
  private ContextWrapper contextWrapper;
  private volatile f_2 componentManager;
  private final Object componentLock = new Object();
  private boolean injected = false;

  TextEditorFragmentBase() {}

  TextEditorFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void initContext() {
    // Built once from the first context seen; later attaches keep this wrapper.
    if (contextWrapper == null) {
      contextWrapper = f_2.b(super.z(), this);
      injectedFromContext = cm.a_2.a(super.z());
    }
  }

  @Override
  public LayoutInflater H0(Bundle savedInstanceState) {
    LayoutInflater inflater = super.H0(savedInstanceState);
    return inflater.cloneInContext(f_2.c(inflater, this));
  }

  /**
   * Get the ComponentManager for this Fragment, creating it on first use.
   */
  public final f_2 getComponentManager() {
    // Double-checked locking: the volatile read skips the lock once set, and the recheck under the
    // lock stops racing threads creating two managers.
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
  protected f_2 createComponentManager() {
    return new f_2(this);
  }

  protected void injectFragment() {
    if (!injected) {
      // Set before injecting, so the second attach callback or a re-entrant call does nothing; a
      // throwing inject is never retried.
      injected = true;
      ((TextEditorFragmentInjector) e())
          .inject((TextEditorFragment) d_2.a(this));
    }
  }

  @Override
  public final Object e() {
    return getComponentManager().e();
  }

  @Override
  public x0_2.c_2 l() {
    return fm.a_2.b(this, super.l());
  }

  private boolean injectedFromContext;

  @Override
  public void u0(Activity activity) {
    super.u0(activity);
    // The fragment must not be attached again to a different activity.
    c_2.c(contextWrapper == null
            || f_2.d(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be "
            + "retained.");
    initContext();
    injectFragment();
  }

  @Override
  public void v0(Context context) {
    super.v0(context);
    initContext();
    injectFragment();
  }

  @Override
  public Context z() {
    // Before any attach this returns null; after detach the stored wrapper is still returned if
    // the flag recorded at first attach is true.
    if (super.z() == null && !injectedFromContext) {
      return null;
    }
    initContext();
    return contextWrapper;
  }
}
