package com.zentelix.android.feature.account.valrelin.fragment;

// Injects the dependencies of a ValreLinFragment
public interface ValreLinFragmentInjector {
  /**
   * Called at most once per fragment instance, from inject during onAttach.
   */
  public void injectValreLinFragment(ValreLinFragment valreLinFragment);
}
