/*
 * Lets HiltBottlePhotoFragment's component inject members into a BottlePhotoFragment instance.
 */
package com.zentelix.android.feature.offer.bottle.fragment;

public interface BottlePhotoFragmentInjector {
  void inject(BottlePhotoFragment fragment);
}
