package com.zentelix.android.feature.account.messages.chat.fragment;

public interface ChatFragmentInjector {
    /**
     * Cast target for the object e() returns in HiltChatFragment.inject().
     */
    void inject(ChatFragment chatFragment);
}
