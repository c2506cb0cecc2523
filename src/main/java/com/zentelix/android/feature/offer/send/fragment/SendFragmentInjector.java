/*
 * Lets HiltSendFragment's component inject members into a SendFragment instance.
 */
package com.zentelix.android.feature.offer.send.fragment;

public interface SendFragmentInjector {
  void inject(SendFragment fragment);
}
