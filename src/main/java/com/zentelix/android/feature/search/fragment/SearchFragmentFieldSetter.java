package com.zentelix.android.feature.search.fragment;

import newlacquer.NewVeldalixData;

/**
 * Writes the field directly, so newVeldalix must stay visible to this package.
 */
public final class SearchFragmentFieldSetter {
    
    public static void injectField(SearchFragment instance, NewVeldalixData newVeldalix) {
        instance.newVeldalix = newVeldalix;
    }
}
