/*
 * Lets HiltFeedsFragment's component inject members into a given FeedsFragment instance.
 */
package com.zentelix.android.feature.main.feeds.fragment;

public interface FeedsFragmentInjector {
  void inject(FeedsFragment fragment);
}
