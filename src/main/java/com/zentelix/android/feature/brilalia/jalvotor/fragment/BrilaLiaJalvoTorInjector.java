/*
 * The fragment component is cast to this; inject fills a JalvoTorFragment.
 */
package com.zentelix.android.feature.brilalia.jalvotor.fragment;

public interface BrilaLiaJalvoTorInjector {
    public void inject(JalvoTorFragment typedThis);
}
