package com.zentelix.android.feature.account.messages.chatlist.fragment;

// Injects the dependencies of a ChatListFragment
public interface ChatListFragmentInjector {
    /**
     * Called at most once per fragment instance, from inject during onAttach.
     */
    public void injectChatListFragment(ChatListFragment chatListFragment);
}
