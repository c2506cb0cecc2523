package com.zentelix.android.feature.main.settings.fragment;

/**
 * inject() casts the fragment's component to this type; other types throw.
 */
public interface SettingsFragmentInjector {
  void inject(SettingsFragment fragment);
}
