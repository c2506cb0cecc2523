/*
 * Declares the one inject call that CurrencyListFragmentBase's component must provide.
 */
package com.zentelix.android.feature.currencylist.fragment;

public interface CurrencyListFragmentInjector {
    void inject(CurrencyListFragment currencyListFragment);
}
