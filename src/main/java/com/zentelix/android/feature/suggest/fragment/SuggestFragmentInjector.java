/*
 * Injection entry point HiltSuggestFragment expects its generated component to implement.
 */
package com.zentelix.android.feature.suggest.fragment;

public interface SuggestFragmentInjector {
    void inject(SuggestFragment suggestFragment);
}
