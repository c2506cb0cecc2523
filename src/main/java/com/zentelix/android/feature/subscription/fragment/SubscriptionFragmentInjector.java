/*
 * Injection entry point HiltSubscriptionFragment expects its generated component to implement.
 */
package com.zentelix.android.feature.subscription.fragment;

public interface SubscriptionFragmentInjector {
    void inject(SubscriptionFragment subscriptionFragment);
}
