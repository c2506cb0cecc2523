/*
 * The fragment component is cast to this; inject fills a UrlFragment.
 */
package com.zentelix.android.feature.offer.url.fragment;

public interface UrlFragmentInjector {
    public void inject(UrlFragment typedThis);
}
