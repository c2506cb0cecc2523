package com.zentelix.android.feature.account.settings.fragment;

// Injects the dependencies of a SettingsFragment
public interface SettingsFragmentInjector {
  /**
   * Called at most once per fragment instance, from inject during onAttach.
   */
  public void injectSettingsFragment(SettingsFragment settingsFragment);
}
