/*
 * Injection entry point HiltDalviZoFragment expects its generated component to implement.
 */
package com.zentelix.android.feature.dalvizo.fragment;

public interface DalviZoFragmentInjector {
    void inject(DalviZoFragment dalviZoFragment);
}
