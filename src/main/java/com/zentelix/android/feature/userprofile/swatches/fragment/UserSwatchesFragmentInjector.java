package com.zentelix.android.feature.userprofile.swatches.fragment;

// Injects the dependencies of a UserSwatchesFragment
public interface UserSwatchesFragmentInjector {
  /**
   * Called at most once per fragment instance, from inject during onAttach.
   */
  public void injectUserSwatchesFragment(UserSwatchesFragment userSwatchesFragment);
}
