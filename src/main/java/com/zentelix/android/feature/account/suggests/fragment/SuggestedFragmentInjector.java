package com.zentelix.android.feature.account.suggests.fragment;

/**
 * e() must return an implementer, or injectFragment's cast fails.
 */
public interface SuggestedFragmentInjector {
    void inject(MySuggestedFragment mySuggestedFragment);
}
