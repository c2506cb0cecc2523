package com.zentelix.android.feature.userprofile.profile.fragment;

// Injects the dependencies of a UserProfileFragment
public interface UserProfileFragmentInjector {
  /**
   * Called at most once per fragment instance, from inject during onAttach.
   */
  public void injectUserProfile(UserProfileFragment userProfileFragment);
}
