/*
 * isEnabled returns true on every call, with no condition or stored state.
 */
package com.zentelix.android;

public final class FeatureToggles {
    public static boolean isEnabled() {
        return true;
    }
}
