package com.zentelix.android.activity.v2;

/**
 * Injector interface for {@link MainActivity}.
 */
public interface MainActivityV2Injector {
  /**
   * Cast target for the object e() returns in this package's Hilt_MainActivity.inject().
   */
  void inject(MainActivity activity);
}
