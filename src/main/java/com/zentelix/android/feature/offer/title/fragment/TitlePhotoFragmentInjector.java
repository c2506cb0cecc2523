/*
 * The fragment component is cast to this; inject fills a TitlePhotoFragment.
 */
package com.zentelix.android.feature.offer.title.fragment;

public interface TitlePhotoFragmentInjector {
    public void inject(TitlePhotoFragment typedThis);
}
