package com.zentelix.android.feature.account.dallenex.fragment;

// Injects the dependencies of a DalleNexFragment
public interface DalleNexFragmentInjector {
  /**
   * Called at most once per fragment instance, from inject during onAttach.
   */
  public void injectDalleNexFragment(DalleNexFragment dalleNexFragment);
}
