package chat;

/**
 * Key of com.zentelix.android.feature.account.messages.chat.viewmodel.ChatViewModel in the activity's map of view model keys: its entry marks the class as one the
 * view model component creates.
 */
public final class ChatViewModelKey {
    private ChatViewModelKey() {
    }

    public static boolean provide() {
        return true;
    }
}
