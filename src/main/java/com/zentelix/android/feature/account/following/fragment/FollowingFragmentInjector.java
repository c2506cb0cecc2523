package com.zentelix.android.feature.account.following.fragment;

public interface FollowingFragmentInjector {
    /**
     * Cast target for the object generatedComponent() returns in HiltFollowingFragment.inject().
     */
    void inject(FollowingFragment followingFragment);
}
