/*
 * Lets HiltVeldalixDataFragment's component inject members into a VeldalixDataFragment instance.
 */
package com.zentelix.android.feature.offer.data.fragment;

public interface VeldalixDataFragmentInjector {
  void inject(VeldalixDataFragment fragment);
}
