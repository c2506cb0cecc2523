package com.zentelix.android.feature.account.swatches.fragment;

/**
 * generatedComponent() must return an implementer, or injectFragment's cast fails.
 */
public interface SwatchesFragmentInjector {
    void injectSwatchesFragment(SwatchesFragment swatchesFragment);
}
