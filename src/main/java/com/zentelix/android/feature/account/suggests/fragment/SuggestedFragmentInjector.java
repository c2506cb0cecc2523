package com.zentelix.android.feature.account.suggests.fragment;

/**
 * generatedComponent() must return an implementer, or injectFragment's cast fails.
 */
public interface SuggestedFragmentInjector {
    void injectMySuggestedFragment(MySuggestedFragment mySuggestedFragment);
}
