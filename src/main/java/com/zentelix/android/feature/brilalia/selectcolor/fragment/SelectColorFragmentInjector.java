/*
 * Injection entry point that HiltSelectColorFragment expects its generated component to implement.
 */
package com.zentelix.android.feature.brilalia.selectcolor.fragment;

public interface SelectColorFragmentInjector {
    void inject(BrilaLiaFragment brilaLiaFragment);
}
