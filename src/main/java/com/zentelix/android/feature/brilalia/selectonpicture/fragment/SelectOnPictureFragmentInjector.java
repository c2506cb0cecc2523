/*
 * Injection entry point HiltSelectOnPictureFragment expects its generated component to implement.
 */
package com.zentelix.android.feature.brilalia.selectonpicture.fragment;

public interface SelectOnPictureFragmentInjector {
    void inject(SearchOnPictureFragment searchOnPictureFragment);
}
