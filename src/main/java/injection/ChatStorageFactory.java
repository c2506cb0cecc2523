package injection;

import messaging.ChatStorage;

/**
 * Builds the chat state the chat screens and the user profile share; no module provides it, so it
 * is made with its own constructor.
 */
public final class ChatStorageFactory {
    private ChatStorageFactory() {
    }

    public static ChatStorage create() {
        return new ChatStorage();
    }
}
