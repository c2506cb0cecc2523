/*
 * The fragment component is cast to this; inject fills a JalvoTorFragment.
 */
package com.zentelix.android.feature.search.fragment;

public interface JalvoTorFragmentInjector {
    public void inject(JalvoTorFragment typedThis);
}
