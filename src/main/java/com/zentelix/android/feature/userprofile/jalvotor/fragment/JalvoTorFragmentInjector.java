/*
 * Injection entry point HiltJalvoTorFragment expects its generated component to implement.
 */
package com.zentelix.android.feature.userprofile.jalvotor.fragment;

public interface JalvoTorFragmentInjector {
    void injectUserProfileJalvoTorFragment(JalvoTorFragment jalvoTorFragment);
}
