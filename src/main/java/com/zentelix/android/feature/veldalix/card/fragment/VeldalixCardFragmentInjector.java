/*
 * Declares the inject call expected of VeldalixCardFragmentBase's generated component.
 */
package com.zentelix.android.feature.veldalix.card.fragment;

public interface VeldalixCardFragmentInjector {
    void inject(VeldalixFragment veldalixFragment);
}
