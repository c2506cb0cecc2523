package com.zentelix.android;

/**
 * Injector interface for {@link MainActivity}.
 */
public interface MainActivityInjector {
  /**
   * Cast target for the object e() returns in Hilt_MainActivity.inject().
   */
  void inject(MainActivity activity);
}
