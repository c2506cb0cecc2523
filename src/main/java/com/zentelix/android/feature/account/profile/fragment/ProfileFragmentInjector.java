package com.zentelix.android.feature.account.profile.fragment;

// Injects the dependencies of a ProfileFragment
public interface ProfileFragmentInjector {
  /**
   * Called at most once per fragment instance, from inject during onAttach.
   */
  public void injectProfileFragment(ProfileFragment profileFragment);
}
