package chatlist;

/**
 * Key of com.zentelix.android.feature.account.messages.chatlist.viewmodel.ChatListViewModel in the activity's map of view model keys: its entry marks the class as one the
 * view model component creates.
 */
public final class ChatListViewModelKey {
    private ChatListViewModelKey() {
    }

    public static boolean provide() {
        return true;
    }
}
