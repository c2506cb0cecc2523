package com.zentelix.android.feature.account.messages.chat.fragment;

public interface ChatFragmentInjector {
    /**
     * Cast target for the object generatedComponent() returns in HiltChatFragment.inject().
     */
    void injectChatFragment(ChatFragment chatFragment);
}
