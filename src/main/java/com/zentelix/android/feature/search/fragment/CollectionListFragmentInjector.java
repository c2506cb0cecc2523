/*
 * The fragment component is cast to this; inject fills a CollectionListFragment.
 */
package com.zentelix.android.feature.search.fragment;

public interface CollectionListFragmentInjector {
    public void inject(CollectionListFragment typedThis);
}
