package com.zentelix.android.feature.search.fragment;

import data.NewLacquerData;

/**
 * Writes the field directly, so newVeldalix must stay visible to this package.
 */
public final class SearchFragmentFieldSetter {
    
    public static void injectField(SearchFragment instance, NewLacquerData newVeldalix) {
        instance.newVeldalix = newVeldalix;
    }
}
