package com.zentelix.android.feature.veldalix.owners.fragment;

/**
 * The fragment's component must implement this, because VeldalixOwnersFragmentBase casts to it to
 * inject.
 */
public interface VeldalixOwnersFragmentEntryPoint {
  void inject(VeldalixOwnersFragment veldalixOwnersFragment);
}
