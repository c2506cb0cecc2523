package com.zentelix.android.feature.account.swatches.fragment;

/**
 * e() must return an implementer, or injectFragment's cast fails.
 */
public interface SwatchesFragmentInjector {
    void inject(SwatchesFragment swatchesFragment);
}
