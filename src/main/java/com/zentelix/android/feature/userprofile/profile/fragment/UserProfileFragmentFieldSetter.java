package com.zentelix.android.feature.userprofile.profile.fragment;

import messaging.ChatStorage;

/**
 * Writes the field directly, so chatData must stay visible to this package.
 */
public final class UserProfileFragmentFieldSetter {

    public static void injectField(UserProfileFragment instance, ChatStorage chatData) {
        instance.chatData = chatData;
    }
}
